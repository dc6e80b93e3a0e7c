package hp.ov.jovw;

import hp.ov.libovw.LibOvw;
import hp.ov.libovw.LibOvwException;
import hp.ov.libovw.OVwFieldBindList;
import hp.ov.libovw.OVwFieldInfo;
import hp.ov.libovw.OVwFieldList;
import hp.ov.libovw.OVwFieldValue;
import hp.ov.libovw.OVwLocateResultInfoList;
import hp.ov.libovw.OVwMapInfo;
import hp.ov.libovw.OVwSubmapIdList;
import hp.ov.libovw.OVwSubmapInfo;
import hp.ov.libovw.OVwSubmapLoadAckList;
import hp.ov.libovw.OVwSymbolIdList;
import hp.ov.libovw.OVwSymbolInfo;
import hp.ov.libovw.OVwSymbolList;
import hp.ov.libovw.OVwSymbolPosition;
import hp.ov.session.Session;
import hp.ov.util.InfoDialog;

import java.applet.Applet;
import java.awt.Frame;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class provides the interface to the OVwDBApi. Instead of
 * making calls to the APIs directly from the UI classes, calls should
 * be defined in this class, which then calls the required API
 * function. In general, classes of the UI logic should call the
 * various methods defined in this class. This is instead of
 * instantiating LibOvw, instantiating various OVwLib classes and
 * making calls directly on the instantiated objects.
 */

class MapData {
	private static final int MAX_GAP_SIZE = 8; /* max number of consecutive
                                                      failing attempts to find an ovwdb */
	private LibOvw ovw;            /* instance of the OVwDBApi library */
	private OVwMapInfo map;        /* contains information about the map */
	protected Notify notify;
	private Vector loadedSubmaps = new Vector();  /* remember the submaps that we've loaded */
	private String sessionId = null;              /* remember our session's ID */
	private String serverName = null;             /* remember our server's name */
	private OVwFieldList capabilityFieldCache = null;
	private OVwFieldList generalFieldCache = null;
	private Hashtable fieldIds = null;
	private Hashtable fieldNames = null;

	static final boolean verboseLoads = false; /* print messages for
                                                  submap loads and unloads */

	/**
	 * Tries to load the specified map using a session.
	 * @param server The name of the server to try to load the map on
	 * @param mapName The name of the map to connect to using a session
	 * @param ovwdbPort specifies which port will be used to make the session connection
	 * @returns the session id of the ovw we connected to
	 * @throws LibOvwException which will be the failure that occurred on the last retry
	 */
    private int getSession(String server, String mapName, int ovwdbPort) throws LibOvwException {
        // Returns on the first matching session and otherwise throws. init ignores the returned
        // number and keeps only the sessionId string.
        int sessionID = 0; // use this for OVwInitSession
        int errno=0; // ovw errno returned
        int gap = 0; // gap between successful sessions

        int debug = 1;
        boolean done = false;
        LibOvwException ovw_error = null;
	    final String OIVPName = "Network Presenter";

	    if ( debug != 0 ) {
		    System.out.println("checking sessions on server " + server + " [ovwdbPort=" + ovwdbPort + ']');
	    }

        // Probes session names server:0, server:1 and so on, and takes the first whose map name
        // equals mapName. Each session that does not match is released with OVwDone before the
        // next attempt.
        do {
	        String sessionName = server + ':' + sessionID;
            try {
                ovw.OVwInitSession (OIVPName, sessionName, ovwdbPort);
                map = ovw.OVwGetMapInfo();
                if ((map != null) && (mapName.equals(map.map_name))) {
                    serverName = ovw.OVwServer();
                    sessionId = sessionName;
	                if ( debug != 0 ) {
                        System.out.println("<" + sessionName + "> : " + "connected to map " + mapName + " on server " + serverName);
                    }
		            return (sessionID);
                } else { // OVw connected to a map, but not the one we wanted
	                gap = 0;
                    done = false;
                    // OVW_NOT_RUNNING carries the session name; init shows it through getHost()
                    // as the session ID in its "cannot find an ovw" message.
                    ovw_error = new LibOvwException(LibOvwException.OVW_NOT_RUNNING, sessionName);
	                if ( debug != 0 ) {
		                String actual_map_name = ( (map != null) && (map.map_name != null) ? map.map_name : "[unnamed]" );
		                System.out.println("<" + sessionName + "> : " + "map names do not match[" + mapName + " != " + actual_map_name + "]");
	                }
                    ovw.OVwDone(); // dont keep a handle on this map
                } // map names
            } catch (LibOvwException e) {
                errno = e.getError();
		        switch (errno) {
                    case LibOvwException.CONNECT_ERROR:
                    case LibOvwException.OVWDB_CONNECT_ERROR:
                    case LibOvwException.OVWDB_NOT_AVAILABLE:
			            // Clearing the remembered error makes the thrown exception this one, so
			            // init shows the connection-specific message.
			            ovw_error = null; // all of these errors will just prevent ovw from working on this machine
                        done = true; // never try again
                        break;
                    case LibOvwException.PERMISSION_DENIED:
			            // Remembered so that, if the probe later gives up, the caller sees the
			            // permission failure rather than a generic miss.
			            ovw_error = e;
			            gap = 0; // try again
                        ovw.OVwDone();
                        break;
                    default:
			            gap += 1; // keep track of how many successive tries failed
                        // If seen enough failures in a row (i.e. a gap) we can bail out and just give up [if we only see a small number in a row, keep trying]
                        done = ( (gap == MAX_GAP_SIZE) ? true : false );
			            if (done) {
			                System.out.println("getSession(): quitting after " + gap + " consecutive empty ports seen.");
			            }
			            break;
                } // switch on ovw errno
		        if ( debug != 0 ) {
			        System.out.println("<" + sessionID + "> : " + "errno=" + errno + " [" + e.toString() + "] misses=" + gap);
		        }
                if (done) {
	                // A remembered error from an earlier session wins over the current one. For
	                // example, the mismatch error for server:0 is thrown instead of the last port
	                // failure, so init reports the map as not found.
	                if ( ovw_error != null ) {
		                e = ovw_error;
	                }
                    throw e; // Go ahead and finish with real error
                }
            } // catch
            sessionID += 1;
        } while(true); // if we're still around, trying again must be ok
    } /* getSession */

	public String getServer() {
		return (serverName);
	}

	public String getSessionId() {
		return (sessionId);
	}

	/*
	 * Disables notification, releases the submap data and closes
	 * the connection to the ovw
	 */

	void done() {
		// Notification is turned off first so no callback arrives while the submap data is being
		// destroyed. OVwDone runs last because ackMapClose still needs the connection. notify
		// exists only after a successful init.
		if (notify.getEnabled())
			notify.setEnabled(false);
		Submap.destroyDataBank();
		if (notify.getClosing()) {
			ackMapClose();
		}
		ovw.OVwDone();
	} /* done */

	/**
	 * Performs initialization tasks on a map. Creates an application
	 * socket to the ovw. Gets map information and records it.
	 * @param applet A handle to the Applet in which the map is drawn.
	 * @param server The name of the node on which the ovw should be running.
	 * @param mapName The name of the net map to be drawn.
	 * @returns an int indicating error, 0=success, negative=failure
	 */

    int init(Applet applet, String server, String mapName, int ovwdbPort) {
    	/** The encoding string to send to the library */
		String enc = Session.getJavaConverter();
		if(Debug.DEBUG) {
			System.out.println("encoding from get java converter is " +enc);
		}
		// An encoding of "C" is treated like no encoding and uses the default LibOvw constructor.
		if((enc != null) && (!enc.equals("C"))){
			ovw = new LibOvw(enc);
		}else {
			ovw = new LibOvw();
		}
        if (mapName == null)
            mapName = "default";
        try {
            getSession(server, mapName, ovwdbPort);
        } catch ( LibOvwException ovwE ) {
            int errno = ovwE.getError();
            String msgTemplate = "";
            String bullet = "\n" + "  * ";
            String newPara = " \n \n";
            String possibleReasons = MsgHandler.getString(68,"Possible reasons for this failure include the following:");
            String nameServiceNotRunning = MsgHandler.getString(69,"The Name Service is not running.");
            String nameServiceCannotResolve = MsgHandler.getString(70,"The Name Service cannot resolve hostname {0} to a valid IP address.");
            String hostIsUnreachable = MsgHandler.getString(71,"Host {0} is unreachable from this computer.");

            // Only OVW_NOT_RUNNING fills three message arguments ({0} to {2}); every other template
            // uses {0} alone.
            Object[] msgArgs = (errno == LibOvwException.OVW_NOT_RUNNING) ? (new Object[3]) : (new Object[1]);
            String msgLine1 = "";
            switch(errno) {
                case LibOvwException.PERMISSION_DENIED:
                    msgArgs[0] = server;
                    msgLine1 = MsgHandler.getString(12,"You do not have permission to connect to the ovw on {0}");
                    msgTemplate = msgLine1;
                    break;
                case LibOvwException.CONNECT_ERROR:
                    msgArgs[0] = ovwE.getHost();
                    msgLine1 = MsgHandler.getString(72,"Cannot connect to the system that serves the OVw session.");
                    msgTemplate = msgLine1 + newPara +
                                  possibleReasons + bullet +
                                  nameServiceCannotResolve + bullet +
                                  nameServiceNotRunning + bullet +
                                  hostIsUnreachable;
                    break;
                case LibOvwException.OVW_NOT_RUNNING:
                    msgArgs[0] = server;
                    msgArgs[1] = mapName;
                    msgArgs[2] = ovwE.getHost();
                    msgLine1 = MsgHandler.getString(73,"Cannot find an ovw on host {0} with map named {1} using session ID {2}");
                    msgTemplate = msgLine1;
                    break;
                case LibOvwException.OVWDB_CONNECT_ERROR:
                    msgArgs[0] = ovwE.getHost();
                    msgLine1 = MsgHandler.getString(74,"Cannot connect to ovwdb on host {0}.");
                    msgTemplate = msgLine1 + newPara +
                                  possibleReasons + bullet +
                                  nameServiceCannotResolve + bullet +
                                  nameServiceNotRunning + bullet +
                                  hostIsUnreachable;
                    break;
                case LibOvwException.OVWDB_NOT_AVAILABLE:
                    msgArgs[0] = ovwE.getHost();
                    msgLine1 = MsgHandler.getString(75,"Cannot connect to host {0} \n running the ovwdb process that serves this OVw session.");
                    String hostIsFloating = MsgHandler.getString(76,"Host {0} is a remote console or a floating node.");
                    msgTemplate = msgLine1 + newPara +
                                  possibleReasons + bullet +
                                  nameServiceCannotResolve + bullet +
                                  nameServiceNotRunning + bullet +
                                  hostIsFloating + bullet +
                                  hostIsUnreachable;
                    break;
                default: /* unknown error */
                    msgArgs[0] = new Integer(errno).toString();
                    msgLine1 = MsgHandler.getString(14,"Unknown error from ovw: {0}");
                    msgTemplate = msgLine1;
            } /* end switch */
            // MessageFormat treats single quotes in a template as quoting, so translated strings
            // must escape apostrophes.
            MessageFormat msg = new MessageFormat(msgTemplate);
            String dialogMsg=msg.format(msgArgs);
            String dialogTitle=MsgHandler.getString(15,"Error");
            InfoDialog idialog = new InfoDialog(new Frame(), dialogTitle, dialogMsg);
            idialog.setVisible(true);
            // On failure notify, fieldIds and fieldNames stay null, so done(), fieldNameToId and
            // listFields must not be used after a -1 return.
            return(-1);
        } /* end catch */

        notify = new Notify();
        // Mask of events delivered to notify. It is registered only after a session was found.
        final long notifyMask = 12886687770L;
        ovw.OVwAddCallback(notifyMask,notify);

        fieldIds = new Hashtable();
        fieldNames = new Hashtable();

        return(0);
    } /* init */

    /*
     * Return the submap_id of the root submap of the current map
     */

    int rootSubmapId() {
        return(map.root_submap_id);
    } /* rootSubmapId */

    /**
     * Get the name of the map
     */

    String mapName() {
        return(map.map_name);
    } /* mapName */

    /**
     * Return information about a submap
     */

    protected OVwSubmapInfo getSubmapInfoFromServer(int submapId) {
        OVwSubmapInfo info = null;
        try {
            info = ovw.OVwGetSubmapInfo(map, submapId);
        } catch ( LibOvwException e ) {
            info = null;
        } catch ( Exception e ) {
            info = null;
        }

        return(info);
    } /* getSubmapInfoFromServer */

	/**
	 * Return information about submap.
	 * Gets information about submap, and creates a corresponding
	 * Submap object if one does not already exist.
	 *
	 */

	/**
	 * This method does a bit more than its name suggests, hence its
	 * [perhaps] odd complexity.  It will first see if we already have
	 * the Submap object instantiated.  If not, it will try to get the
	 * OVwSubmapInfo from the server.  If found, some additional work
	 * is done to be sure topological maps are automatically loaded.
	 * Then, if we got some info from the server, we instantiate a new
	 * Submap object.  If both these sources fail to give us a
	 * Submap, then we return null.
	 */

    Submap getSubmapInfo(int submapid) {
        OVwSubmapInfo sinfo = null;
        Submap submap = null;
        if ((submap = Submap.find(submapid)) != null) {
            return(submap);
        } else {
            sinfo = getSubmapInfoFromServer(submapid);
	        // A submap with a parent object and this layout style or flag bit is loaded on demand
	        // before it is wrapped. The load goes through the first symbol of the parent object.
	        if ((sinfo != null) &&
                (sinfo.parent_object_id != 0) &&
	            ((sinfo.layout_style == 1) ||
	             ((sinfo.submap_flags & 0x100) != 0))) {
	            // topological submap that has not been loaded, so load it now
	            if (!loadedSubmap(submapid)) {
	                OVwSymbolList parentSymList = getSymbolsByObject(sinfo.parent_object_id);
	                if ((parentSymList != null) && (parentSymList.count > 0)) {
	                    Symbol parent = new Symbol(parentSymList.symbols[0]);
	                    /* mode=0, flags=1 */
	                    loadSubmap(parent,0,1);
	                }
	            }
	        }
            if (sinfo == null) {
                return(null);
            } else {
                // The Submap is built from the info fetched before the load above.
                submap = new Submap(sinfo);
            }
        } /* else */

        return(submap);
    } /* getSubmapInfo */

    public OVwSymbolList getSymbolsByObject( int objectId ) {
        OVwSymbolList sl = null;

	    try {
            sl = ovw.OVwGetSymbolsByObject(map, objectId);
        } catch ( LibOvwException e ) {
            /** the ovw library couldn't find any symbols for the objectId **/
        }

        return(sl);
    } /* getSymbolsByObject */

    public Symbol getSymbolInfo ( int symbolId ) {
        Symbol si = null;
        OVwSymbolInfo symInfo = null;

	    try {
            symInfo = ovw.OVwGetSymbolInfo(map, symbolId);
        } catch ( LibOvwException e ) {
	        /** the map couldn't find a symbol for the symbolId **/
        }

        if ( symInfo != null ) {
            si = new Symbol(symInfo);
        }
        return(si);
	} /* getSymbolInfo */

	/**
     * Load the set of submaps associated with a symbol representing a
     * topologically nested object.  Some of these will get loaded
     * automatically--some will have to have the actual loadSubmaps()
     * call done.
     */

    public int loadSubmap( Symbol s, int mode, int flags ) {
        int submapId = 0;

        OVwSubmapLoadAckList list = null;
        OVwSymbolIdList symIds = new OVwSymbolIdList();
        symIds.count = 1;
        symIds.symbol_ids = new int[1];
        symIds.symbol_ids[0] = s.id();
        try {
            list = ovw.OVwLoadSubmaps(map,symIds,mode,flags);
        } catch( LibOvwException e) {
            /*
              could imagine us displaying an error dialog box, but I
              don't think that will do anything but annoy other users
               */
        }

        // Only a positive submap id is recorded for later unloading. child_submap_id is still
        // overwritten with whatever id came back, including 0 or a negative value. The method
        // returns 0 when the load failed or acknowledged nothing.
        if ((list != null) && (list.count > 0)) {
            submapId = list.submaps[0].submap;
	        if ( submapId > 0 ) {
                loadedSubmaps.addElement(new Integer(list.submaps[0].submap));
            }
            s.info.object.child_submap_id = submapId;
        }
        return(submapId);
    } /* loadSubmap */

    public int unloadSubmap( int submapId ) {

	    // Id 0 returns at once without calling ovw.
	    if ( submapId == 0 ) { // special case null input value
		    return(0);
        }

	    OVwSubmapLoadAckList list = null;

        OVwSubmapIdList symIds = new OVwSubmapIdList();
        symIds.count = 1;
        symIds.submap_ids = new int[1];
        symIds.submap_ids[0] = submapId;
        try {
            list = ovw.OVwUnloadSubmaps(map,symIds);
        } catch( LibOvwException e) {
            /*
              could imagine us putting up an error dialog box, but I
              don't think that will do anything but annoy other users
               */
        }

        if ((list != null) && (list.count > 0)) {
            // Only the id from the acknowledgement is removed, so a submap whose unload failed
            // stays in loadedSubmaps.
            loadedSubmaps.removeElement(new Integer(list.submaps[0].submap));
            return( list.submaps[0].submap );
        } else {
            return(0);
        }

    } /* unloadSubmap */

    public boolean loadedSubmap( int submapId ) {
        if (loadedSubmaps.contains(new Integer(submapId))) {
            return(true);
        } else {
            return(false);
        }
    } /* loadedSubmap */

    public void unloadSubmaps() {

        // unload in reverse order of loading
        for (int i = loadedSubmaps.size() - 1; i >= 0; i--) {
            // unloadSubmap removes the entry it unloads from loadedSubmaps. Walking from the end
            // means that removal never shifts an index still to be visited.
            unloadSubmap(((Integer)(loadedSubmaps.elementAt(i))).intValue());
        }

    } /* unloadSubmaps */

    /**
     * Return the set of symbols on a given Submap.  Note that this
     * method will only get the list of symbols on a Submap the first
     * time it's called.  After that, the Submap will have in its
     * instance variable the list of symbols.  It is then always up to
     * the caller to update the list in case something changed since
     * it was first obtained.
     */
    Hashtable getSymbolsOnSubmap(int submapId) {

        // get the Submap, if found it may already have some/all of the symbols
        Submap submap = getSubmapInfo(submapId);
        if (submap == null) {
            return(null);
        }

        // A submap that really has no symbols is queried again on every call, since an empty list
        // is the only sign that nothing was fetched yet.
        if (submap.getSymbolList().isEmpty()) {
            OVwSymbolList slist = null;
            try {
                slist = ovw.OVwListSymbols(map, submapId, OVwSymbolInfo.ovwAllPlanes, null);
            } catch ( LibOvwException e ) {
                slist = null;
	        }
            if (slist != null) {
                for (int i = 0; i < slist.count; i++) {
                    submap.addSymbol(new Symbol(slist.symbols[i]));
                }
            }
        }
        return(submap.getSymbolList());
    } /* getSymbolsOnSubmap */

    /**
     * Update the location of all symbols on a Submap.
     */
    void updateSymbolLocationsOnSubmap(int submapId) {
        Submap submap = getSubmapInfo(submapId);
        if (submap == null) {
            return;
        }

        OVwSymbolList slist = null;
        try {
            slist = ovw.OVwListSymbols(map, submapId, OVwSymbolInfo.ovwAllPlanes, null);
        } catch ( LibOvwException e ) {
            slist = null;
        }
        if (slist != null) {
            for (int i = 0; i < slist.count; i++) {
                // Only symbols the Submap already holds and that are icons get new positions. New
                // symbols are not added here.
                Symbol symbol = submap.findSymbolBySymId(slist.symbols[i].symbol_id);
                if ((symbol != null) && symbol.isIcon()) {
                    OVwSymbolPosition loc = slist.symbols[i].position;
                    symbol.updatePosition(loc.x, loc.y, loc.width, loc.height);
                }
            }
        }
    } /* updateSymbolLocationsOnSubmap */

    /**
     * Causes the MapData object to update its copy of the OVwSubmapInfo
     * structure from the map for the given submap_id.
     */
    public void updateSubmapInfo(int submapId) {
        Submap submap = getSubmapInfo(submapId);
        if (submap == null) {
            return;
        }
        // getSubmapInfo may itself have just fetched this info when the Submap was new, so the
        // server can be asked twice.
        OVwSubmapInfo info = getSubmapInfoFromServer(submapId);
	    if (info != null) {
		    submap.updateInfo(info);
        }
    } /* updateSubmapInfo */

    public int getObjectForSelectionName (
            String selectionName,
            boolean switchToFirstPartition) {
        OVwLocateResultInfoList locateResultList = null;
        int objectId = 0;
        try {
            locateResultList = ovw.OVwLocateBySelectionName(map,selectionName,switchToFirstPartition);
        } catch(LibOvwException e) {
            /** couldn't locate the selection name **/
        }
        if(locateResultList != null && locateResultList.count > 0 ) {
            // Only the first match is used. A result of type 1 gives its symbol's object id; any
            // other type gives the parent of the submap found. Returns 0 when nothing matches or
            // the lookup fails.
            if (locateResultList.items[0].type == 1) {
                objectId = locateResultList.items[0].symbol_result.object_id;
            } else
                objectId = locateResultList.items[0].object_result.submap_parent_id;
        }
		return objectId;
    } /* getObjectForSelectionName */

    /**
     * Translate a selection name to an object id.
     * @param selectionName The selection name to be translated
     * @returns the object id corresponding to the selection name
     * passed in, zero if not found
     */

    public int selectionNameToId(String selectionName) {
        int objectId = 0;
        try {
            objectId = ovw.OVwDbSelectionNameToObjectId(selectionName);
        } catch(LibOvwException e) {
            /** couldn't find the object for the selection name **/
        }
        return(objectId);
    } /* selectionNameToId */

    public OVwFieldValue getFieldValue(int objectId, int fieldId)
    {
	    OVwFieldValue ovwFieldVal = null;
        try {
            ovwFieldVal = ovw.OVwDbGetFieldValue(objectId,fieldId);
        } catch ( LibOvwException e ) {
            /** couldn't get the field value **/
        }
        return(ovwFieldVal);
    } /* getFieldValue */

	private boolean _OVinetIsValidIPAddr (String strAddr){
    	boolean fIsValid = true;
    	char chTmp;
    	int cDot = 0;
    	int cidx;
    	// Starting as true makes a leading dot invalid.
    	boolean fIsLastDot = true;
	
    	if ((strAddr == null) || (strAddr.length() == 0)) {
        	fIsValid = false; /* null IP address */
        	return fIsValid;
		}
	
    	/* now check the address for validity */
    	cidx = 0;
    	while (cidx < strAddr.length()) {
        	chTmp = strAddr.charAt(cidx);
        	if (chTmp=='.') { /* check for a corrupt addres */
            	if (fIsLastDot) {
                	fIsValid = false;
                	break;
            	}
            	fIsLastDot = true;
            	cDot++;
		}else {
            	if (chTmp < '0' || chTmp > '9') {
                	fIsValid = false;
                	break;
				} else
                	fIsLastDot = false;
			}
	
        	cidx++;
		}
    	if (fIsValid) 
        	fIsValid = ((cDot==3) && fIsLastDot==false) ? true:false;
    	return fIsValid;
	} /* _OVinetIsValidIPAddr */

	public String ovwObjectIdToName ( int objectId, Vector fieldNames, boolean selectionName ) {
        String primaryName = null;

        if ( (fieldNames != null) && (!fieldNames.isEmpty()) ) {
            int len = fieldNames.size();
            // Field names are tried in order, and the first field that yields a string wins. Names
            // with no known field id are skipped.
            for (int i = 0; i < len && primaryName == null; i++) {
                String fieldName = (String)(fieldNames.elementAt(i));
                if (fieldName != null) {
                    int fieldId = fieldNameToId(fieldName);
                    if (fieldId != 0) {
                        try {
                            primaryName = ovw.OVwDbGetFieldStringValue(objectId, fieldId);
                        } catch (LibOvwException e) {
                            primaryName = null;
                        }
                    }
                }
            }
        }
        // The selection name is used only when the caller asks for it; otherwise null is returned.
        if ((primaryName == null) && (selectionName != false)) {
            try {
                primaryName = ovw.OVwDbObjectIdToSelectionName(objectId);
            } catch (LibOvwException e) {
                primaryName = null;
            }
        }

        return (primaryName);

    } /* ovwObjectIdToName */

    public String nnmOvwIdToNodeName( int objectId ) {

        String primaryName = null;

        try {
            // Order of preference: hostname, then a valid dotted IP address, then a non-empty IPX
            // address, then the selection name. The result is null if all of them fail.
            primaryName = ovw.OVwDbObjectIdToHostname(objectId);
        } catch ( LibOvwException ovwE ) {
            primaryName = null;
        }

        if ( primaryName == null ) {
            // Look for IP address field
            int fieldId = fieldNameToId("IP Address");
            if ( fieldId != 0 ) {
                try {
                    primaryName = ovw.OVwDbGetFieldStringValue(objectId,fieldId);
                    if(!_OVinetIsValidIPAddr(primaryName)) {
                        primaryName=null;
                    }
                } catch ( LibOvwException ovwE ) {
                    primaryName=null;
                }
            }
        }

        if ( primaryName == null ) { // did not get hostname
            // Look for IPX address field
            int fieldId = fieldNameToId("IPX Address");
            if ( fieldId != 0 ) {
                try {
                    primaryName = ovw.OVwDbGetFieldStringValue(objectId, fieldId);
                    // OVinetIsValidIPAddr fails to validate
                    // these, so just do an empty check here.
                    if ((primaryName != null) && (primaryName.length() == 0)) {
                        primaryName = null;
                    }
                } catch (LibOvwException ovwE ) {
                    primaryName = null;
                }
            }
        }

        if (primaryName == null) { // give up and try for a selection name
            try {
                primaryName = ovw.OVwDbObjectIdToSelectionName(objectId);
            } catch ( LibOvwException ovwE ) {
                primaryName = null;
            }
        }

        return(primaryName);

    } /* nnmOvwIdToNodeName */

    public OVwFieldBindList getFieldValues(int objectId)
    {
		OVwFieldBindList ofbl=null;
        try {
            ofbl = ovw.OVwDbGetFieldValues(objectId);
        } catch ( LibOvwException e ) {
            /** couldn't find any field binds for that ObjectId **/
        }
        return(ofbl);
    } /* getFieldValues */

    public OVwFieldBindList getCapabilityFieldValues(int objectId)
    {
		OVwFieldBindList ofbl=null;
        
            try {
                ofbl = ovw.OVwDbGetCapabilityFieldValues(objectId);
        	} catch ( LibOvwException e ) {
            /** couldn't find any field binds for that ObjectId **/
        }
        
        return(ofbl);
    } /* getCapabilityFieldValues */

    // ListFields
    public OVwFieldList listFields (int fieldGroupMask)
	{
		OVwFieldList ofl = null;

        // Check the cache first (4 = capability fields, 16 = general fields)
        if ((fieldGroupMask == 4) &&
            (capabilityFieldCache != null)) {
            ofl = capabilityFieldCache;
        } else if ((fieldGroupMask == 16) &&
                   (generalFieldCache != null)) {
            ofl = generalFieldCache;
        } else {
            // Not cached, so fetch from ovw
            try {
                ofl = ovw.OVwDbListFields(fieldGroupMask);
            } catch ( LibOvwException e ) {
                /** couldn't find any fields for that fieldGroupMask or
                    there were no fields of that group type **/
            }
            if (fieldGroupMask == 4) {
                capabilityFieldCache = ofl; // cache it!

                // here we cache name to id mappings from the
                // capability fields we just read
                // loop over the fields, and cache/remember the
                // name<-->id pairs for future reference if needed
		        String fname = null;
		        Integer fid = null;
                if (ofl != null) {
                    for ( int i = 0; i < ofl.count; i++ ) {
                        OVwFieldInfo fi = ofl.field_list[i];
                        fname = fi.field_name;
                        // Put the field into the cache
                        if (fieldIds.get(fname) == null) {
                            fid = new Integer(fi.field_id);
                            fieldIds.put(fname, fid);
                            fieldNames.put(fid, fname);
                        }
                    }
                }
            } else if (fieldGroupMask == 16) {
                generalFieldCache = ofl; // cache it
            }
		}
		return(ofl);
    } /* listFields */

    /*
     * fieldNameToId
     * @param fieldName is the string we want to convert
     * @returns the field id, or zero if the field name is unknown
     */

    public int fieldNameToId(String fieldName) {
        Integer id = (Integer)(fieldIds.get(fieldName));
        if (id == null) {
            // not in cache, so fetch it from the server and put it in
            // the cache
            try {
                int fid = ovw.OVwDbFieldNameToFieldId(fieldName);
                // A zero id is never cached, so unknown names reach the server on every lookup.
                // Only fieldIds is filled here, not fieldNames.
                if (fid != 0) {
                    id = new Integer(fid);
                    fieldIds.put(fieldName, id);
                }
            } catch(LibOvwException e) {
                /** couldn't find the Field Name **/
            }
        }
	    return((id == null) ? 0 : (id.intValue()));
    } /* fieldNameToId */

    /*
     * String fieldIdToName
     * Given a field_id, get the name for that Field
     * @param id is the field_id we want to convert
     */

    public String fieldIdToName(Integer id) { // note: passing in an Integer
        // The Integer is used directly as the fieldNames key, so it must equal the Integer stored
        // by listFields or an earlier call.
        String fieldName = (String)(fieldNames.get(id));
        if (fieldName == null) {
            // not in cache, so fetch it from the server and put it in
            // the cache
            try {
                fieldName = ovw.OVwDbFieldIdToFieldName(id);
                if (fieldName != null) {
                    fieldNames.put(id, fieldName);
                }
            } catch(LibOvwException e) {
                /** couldn't find the Field Id **/
            }
        }
        return(fieldName);
    } /* fieldIdToName */

    public String[] getEnumConstants(int fieldId) {
        return(ovw.OVwDbGetEnumConstants(fieldId).names);
    } /* getEnumConstants */

    public int getEnumValue(int fieldId, String constantName) {
        // -1 means the lookup failed.
        int enumValue = -1;
        try {
            enumValue = ovw.OVwDbGetEnumValue(fieldId,constantName);
        } catch(LibOvwException e) {
            enumValue = -1;
        }
        return(enumValue);
    } /* getEnumValue */

    public int ackMapClose() {
        return(ovw.OVwAckMapClose(map, 0));
    } /* ackMapClose */

    public OVwMapInfo getMapInfo() {
        // Fetched lazily only when no map was recorded; getSession normally sets it.
        if (map == null) {
            map = ovw.OVwGetMapInfo();
        }
        return(map);
    } /* getMapInfo */

    public LibOvw getOvwLibrary() {
        return(ovw);
    } /* getOvwLibrary */

    public boolean isObjectOnMap(int objectId) {
        boolean result=false;

        try {
            // Any exception counts as "not on the map".
            result = ((ovw.OVwGetObjectInfo(map,objectId)) != null);
        } catch (Exception e) {
            // treat any failure as not on the map
        }
        return(result);

    } /* isObjectOnMap */
} /* class MapData */
