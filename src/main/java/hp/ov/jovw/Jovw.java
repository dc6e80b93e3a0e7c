package hp.ov.jovw;

import hp.ov.libovw.OVwLocateResultInfo;
import hp.ov.session.NoSessionException;
import hp.ov.session.Session;
import hp.ov.util.Util;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.MenuBar;
import java.awt.PopupMenu;
import java.awt.Toolkit;
import java.net.InetAddress;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

import mlsoft.mct.MlProgress;

// -- Jovw
// This is the main class for the Java network presenter.  This class collects
// resources and manages the display of submaps.

public class Jovw extends Applet implements Runnable
{
	// -- fields
	private boolean		nonJavaBrowser; 	// Flag that says if this browser does not support Java JDK1.1
	private boolean		isApplication = false;
	private String		savedArgs[];		// Save args when Network Presenter started as an application
	private String		mapServer;			// Name of server with N/M data
	private int		port;
	private String		mapName;			// Name of map database

	/**
	 * These statics are shared by every Jovw instance in the VM, which lets a second launch open
	 * submaps in the first one's map.
	 */
	static MenuMgr 		menuMgr; 			// Submap menu manager
	static SymbolMgr 	symbolMgr; 			// Symbol manager
	static ObjectMgr 	objectMgr;			// Object attribute manager

	static Jovw		jovw = null;		// Instance of this class
	static MapData 		map;				// Provides access to map database

	private static Vector	frames;
	private static Vector	otherFrames; 		// Other top-level frames
	private Frame		progressFrame;
	private MlProgress	progress;
	private Label		status;
	private Thread		initThread;

	// -- init
	// Called when this applet is loaded; allocates progress meter and starts
	// initialization thread.
	public void init()
	{
		// Check if this browser supports Java JDK1.1 classes.  If it does not, generate an
		// informative message directing the user to documentation.
		try { 
				// Constructing a PopupMenu is only a probe. Any Exception here marks the browser
				// as unsupported, and init returns without starting the load thread.
				PopupMenu pmTest = new PopupMenu();
			} // End try construct
		catch (Exception e) {
			
			nonJavaBrowser = true;
			String msgTxt = MsgHandler.getString(4, "This browser does not support Java JDK1.1. Please see documentation.");
			System.out.println( msgTxt );

			Dialog infoDialog = new Dialog(new Frame(),MsgHandler.getString(15, "Error"),false);
			infoDialog.setLayout(new BorderLayout());

			Label infoLabel = new Label(msgTxt);
			infoDialog.add("Center",infoLabel);

			infoDialog.pack();

			infoDialog.setVisible(true);
			
			// Show the Browsers section of the release notes
			showDocument("/OvDocs/C/ReleaseNotes/README_NNMGR.html#Browsers", "_blank");
			return; 
		} // End of catch construct
		// With a Microsoft Java virtual machine, busy-wait until a previous instance has
		// signaled that jovw_destroy() has completed by setting jovw to null before
		// continuing with the normal sequence of events.
		if (System.getProperty("java.vendor").equals("Microsoft Corp.")) {
			try {
				// Polls every 5 ms until jovw is null. jovw_destroy, closeFrame and a failed map
				// init clear it. An interrupt ends the wait silently and init carries on.
				while (jovw != null) {
					Thread.sleep(5);
				} // End while loop
			} // End try construct
				catch (InterruptedException e) {
				} // End of catch construct
		} // End if Microsoft Corp. JVM is checked construct
			
		// If started as an applet while an instance is already running then multipleInstances() is called.
		if (!isApplication && (jovw != null)) {
			// jovw is static, so a non-null value means another applet in this VM is loading or
			// running. This launch reuses that instance's shared map and frames and starts no
			// progress window or thread.
			multipleInstances();
			return;
		} // End of existing instance check block construct

		// Get the session id, from which we get map host name and port.
		try {
			Session session = new Session( this );
		} // End of try construct
		catch (NoSessionException e) {
			// A missing session is only logged, and init continues.
			System.out.println("No session found");
		} // End of catch construct

		// Create a simple window to display initialization progress.
		progressFrame = new Frame();
		progressFrame.setTitle(MsgHandler.getString(5, "Startup"));
		progressFrame.setLayout(new BorderLayout());

		progress = new MlProgress();
		// Progress runs on a 0–100 scale. run() steps it through 10, 20, 30, 40, 80 and 100.
		progress.setCompleteValue(100);
		progressFrame.add(progress, BorderLayout.CENTER);

		status = new Label();
		progressFrame.add(status, BorderLayout.SOUTH);

		progressFrame.setSize(350,110);
		progressFrame.setVisible(true);

		// Start new thread to load map data.
		initThread = new Thread (this);
		initThread.start ();
	} // End of init method

	// -- multipleInstances()
	// Handles a second Network Presenter launch.  There are two possiblities.  The first is a
	// launch for the same map server and map name which has already been launched.  In this case
	// it is either a) a request for bringing up a new submap or b) an object name request, in
	// which case the submap for that object is loaded.
	// The second possibility is a request for launching for a different map server or map.
	// This possibility is trapped and an error generated.

	private void multipleInstances()
	{
		// The existing map server and map name are those of the running instance. Where it had
		// none, the server is taken from map.getSessionId() and the map name defaults to "default".

		String existingMapServer = jovw.mapServer;
		String existingMapName = jovw.mapName;
		if (Debug.DEBUG) {
			System.out.println("OVMapServer parameter is "+getParameter("OVMapServer"));
			System.out.println("MapName parameter "+getParameter("MapName"));		
		}
		// Set defaults for null returned getParameter values.
		if (existingMapName == null) existingMapName = "default";
		if (existingMapServer == null) {
			// The existing server is the text of the session id before its first colon:
			// "host:1234" gives "host".
			int beginColon = (map.getSessionId()).indexOf(':');
			existingMapServer = (map.getSessionId()).substring(0,beginColon);
		}
		String dbgDiagnostic = getParameter("Debug");

		if (dbgDiagnostic != null) {
			// The Debug parameter is read only here, for a second launch. Once set, the flag stays
			// on for all instances.
			Debug.DEBUG = true;
			System.out.println("Turning on debug");
		}

		// Get all parameters for second launch of the applet.
		String newMapName = getParameter ("MapName");	
		String newMapServer = getParameter("OVMapServer");

		// If no map name is specified then assume 'default'; if no map server is specified then
		// assume the map server of the current applet.
		if (newMapName == null) newMapName = "default"; 
		if (newMapServer == null) newMapServer = getMapServer();
		
		if (Debug.DEBUG) {
			System.out.println("existing map name is "+existingMapName);
			System.out.println("next map name is "+newMapName);
			System.out.println("existing map server is "+existingMapServer);
			System.out.println("next map server is "+newMapServer);
		} // End debug block construct
		
		// Same map server and map name: load a submap in this instance.
		if (newMapServer.equals(existingMapServer) && newMapName.equals(existingMapName)) {
			// Is this a handle for object name? Check getParameter pair objectname,<objectname> 
			String searchForObject = getParameter ("ObjectName");
			if (searchForObject == null) {	
				// No object specified; load the top level of the map
				load (0, null);
			} // End of no object specified block construct
			else { 
				// Bring forward the submap for one specified object.
				int searchForObjectId = map.selectionNameToId (searchForObject);
				if (!map.isObjectOnMap(searchForObjectId)) {
					// An object not on the map falls back to id 0, the top level of the map.
					searchForObjectId = 0;
					if (Debug.DEBUG) System.out.println("ObjectName specified does not exist on the Map");			
				} // End
				load (searchForObjectId, null);
			} // End of processing for second applet launch
		} // End of map server and map name tested for being the same
		else {
			// Display error that multiple Network Presenters to different sessions are not supported.
			ErrorDialog.showError( MsgHandler.getString(54, "Running multiple Network Presenters to different ovw \nsessions is not supported with this browser."), MsgHandler.getString(15, "Error") );
		} // End of else block construct for differing map servers; error dialog displayed.
	} // End of multipleInstances()


	// -- getMapServer()
	private String getMapServer()
	{
		// Get host name from which the Network Presenter class is loaded, or the local host name.
		String mapServer = null;
		URL docBase = getDocumentBase ();
		// http and https bases use the host the page came from. Any other protocol uses the local
		// host name, or null if that lookup fails.
		if (docBase.getProtocol().equals ("http") ||
		    docBase.getProtocol().equals ("https"))
		{
			mapServer = docBase.getHost ();
		} // End of http or https construct
		else
		{
			try {
				mapServer = InetAddress.getLocalHost ().getHostName ();
			} // End of try construct
			catch (Exception e) {
				System.out.println ("Could not get hostname " +
					e.toString ());
			} // End of catch construct
		} // End of other protocol else construct
		return mapServer;
	} // End of getMapServer() function

	// -- closeFrame()
	// Called to hide submap frame, unload associated map data.

	public void closeFrame (SubmapFrame f)
	{
		frames.removeElement (f);
		f.dispose ();

		// Closing the last submap tears down the shared state. Clearing jovw lets a later launch
		// start as a new first instance.
		if (frames.isEmpty ())
		{
			destroyOther ();
			map.unloadSubmaps ();
			map.done ();
			jovw = null;
		} // End of if no frames remain construct
	} // End of closeFrame method

	// -- removeFrame()
	// Drops a frame from the lists of frames kept here.

	public void removeFrame (Frame f)
	{
		frames.removeElement (f);
		otherFrames.removeElement (f);
	} // End of removeFrame method

	// -- closeProgress()
	// Called when initialization is complete, or in case of error.
	private void closeProgress ()
	{
		Frame f = progressFrame;
		// The field is cleared before disposing, so a repeated call disposes the window only once.
		progressFrame = null;
		if (f != null)
			f.dispose ();
	} // End of closeProgress method

	// -- destroy()
	// With a Microsoft JVM, terminate the Network Presenter so that when it is started again the problem of
	// multiple MapData() instances does not come up.  Otherwise nothing is done.

	public void destroy() { 
		// The teardown runs only on the Microsoft JVM and only while an instance is active.
		if ((jovw != null) && (System.getProperty("java.vendor").equals("Microsoft Corp."))) {
			ErrorDialog.showError(MsgHandler.getString(56, "Internet Explorer terminated the Network Presenter because \nanother instance of the Network Presenter has been started or because \nthe window from which the Network Presenter was started has been \nreused or closed."), MsgHandler.getString(2, "Informational"));
			jovw_destroy();
		} // End of conditional if terminating because of a Microsoft JVM 
	} // End of destroy method

	// -- jovw_destroy()
	// Called from destroy when it is necessary to terminate the session.
	public void jovw_destroy() {
		closeProgress ();

		if (frames != null) {
			Enumeration e = frames.elements ();
			while (e.hasMoreElements ())
			{
				SubmapFrame f = (SubmapFrame) e.nextElement ();
				f.dispose();
			} // End of while loop disposing submap frames
		} // End of not null frames construct
			
		destroyOther ();
		map.unloadSubmaps ();
		// Clearing jovw here releases a new instance waiting in init's loop.
		jovw = null;
		map.done ();
		initThread = null;
	} // End of jovw_destroy method

	// -- destroyOther() 
	// Disposes all other frames.

	public void destroyOther()
	{
		if (otherFrames != null) {
			// The list is detached before disposing, so a nested or repeated call finds null and
			// does nothing.
			Vector v = otherFrames;
			otherFrames = null;
			for(int i = 0;i < v.size();i++)
			{
				Frame f = (Frame)v.elementAt(i);
				if(f != null)
					f.dispose();
			} // End of for loop disposing frames
		} // End of otherFrames null construct
	} // End of destroyOther() method

	// -- pause()
	// Pauses and disables all submap frames.

	public void pause ()
	{
		Enumeration e = frames.elements ();
		while (e.hasMoreElements ())
		{
			SubmapFrame f = (SubmapFrame) e.nextElement ();
			// Each frame is paused before it is disabled. resume() does the reverse order.
			f.pause ();
			f.setEnabled (false);
		} // End of while loop disabling submapframes
	} // End of pause method

	// -- resume()
	// Enables and resumes all submap frames.

	public void resume ()
	{
		Enumeration e = frames.elements ();
		while (e.hasMoreElements ())
		{
			SubmapFrame f = (SubmapFrame) e.nextElement ();
			f.setEnabled (true);
			f.resume ();
		} // End of while loop enabling all SubmapFrames
	} // End of resume method

	// -- run() *********************************
	// Map data initialization thread entry point.
	public void run()
	{
		// jovw is set before the map is initialized, so a launch that arrives during loading is
		// already treated as a second instance.
		jovw = this;  // Nullified by destroy() method.

		status.setText (MsgHandler.getString(6, "Connecting to Map"));
		progress.setValue (10);
		progress.updateDisplay ();

		map = new MapData ();


		mapServer = getParameter ("OVMapServer");
		String ovwPort = getParameter ("WebServerPort");
		// Integer.decode also accepts hex, so "0x1F90" and "8080" both give 8080. Without the
		// parameter the port is 80. makeCgiUrl uses it when the document base is a file URL.
		if (ovwPort != null)
			port = Integer.decode (ovwPort).intValue ();
			else
				port = 80;

		mapName = getParameter ("MapName");

		String searchForObject = getParameter ("ObjectName");

		// Allow for null return values from getParameter.
		if (mapServer == null) mapServer = getMapServer();
			  
		// Allow for a different than standard port number for opening up the database.
		String dbPort = getParameter ("OvwdbPort");
		int ovwdbPort = (dbPort != null) ? Integer.decode(dbPort).intValue() : 2447;

		// If not able to init the map, close progress, nullify jovw and exit run method.

		if (map.init (this, mapServer, mapName, ovwdbPort) < 0)
		{
			closeProgress ();
			jovw = null;
			return;
		} // End of map init < 0 block construct

		status.setText (MsgHandler.getString(7, "Loading Menus"));
		progress.setValue (20);
		progress.updateDisplay ();

		menuMgr = new MenuMgr ();
		menuMgr.loadData ();

		status.setText (MsgHandler.getString(8, "Loading Symbols"));
		progress.setValue (30);
		progress.updateDisplay ();

		symbolMgr = new SymbolMgr (this);
		symbolMgr.loadData ();

		// frames must exist before load() below, because load adds each new submap frame to it.
		frames = new Vector ();
		otherFrames = new Vector ();

		status.setText (MsgHandler.getString(9, "Creating Submap"));
		progress.setValue (40);
		progress.updateDisplay ();

		// Start at top level of map if no name is specified or object database id if specified
		int topLevelOrObjectId = 0;
		if (searchForObject != null) {	
			topLevelOrObjectId = map.selectionNameToId (searchForObject);
			if (!map.isObjectOnMap(topLevelOrObjectId)) {
				// The same fallback as for a second launch: an unknown object opens the top level.
				topLevelOrObjectId = 0;
				if (Debug.DEBUG) System.out.println("ObjectName specified does not exist on the Map");			
				} // End of processing for object requested does not exist on the Map
		}
		// The first submap is shown before object data is loaded, so progress jumps from 40 to 80.
		load (topLevelOrObjectId, null);

		status.setText (MsgHandler.getString(10, "Loading Object Data"));
		progress.setValue (80);
		progress.updateDisplay ();

		objectMgr = new ObjectMgr ();
		objectMgr.loadData ();

		status.setText (MsgHandler.getString(11, "Initialization Complete"));
		progress.setValue (100);
		progress.updateDisplay ();

		closeProgress ();
	} // End of run method

	// -- start()
	// Applet is started when it is visible.  Empty.
	public void start ()
	{
	} // End of applet start method

	// -- stop()
	// Applet is stopped when not visible.  Empty.
	public void stop ()
	{
	} // End of applet stop method

	// -- getParameter()
	// This method implements both the applet and application parameter getting method.
	public String getParameter (String name)
	{
		if (isApplication) {
			// savedArgs is read as name/value pairs, and the first match wins. The loop stops
			// before the last index, so an unpaired trailing name is ignored:
			// {"MapName","m","Debug"} returns null for "Debug".
			for (int ii = 0; ii < (savedArgs.length)-1; ii = ii+2) {
				if (name.equals(savedArgs[ii]))
					return savedArgs[ii+1];
			} //End of args array search loop
		return null;
		} // End of get parameter for application block construct
		else
			return super.getParameter(name);
	} // End of getParameter method


	// -- getFrame()
	public SubmapFrame getFrame (Component c)
	{
		// Only a frame tracked in frames is returned. Any other window containing c gives null.
		SubmapFrame f = (SubmapFrame)Util.getFrame (c);

		if ((f == null) || (frames.isEmpty ()))
			return null;

		int index = frames.indexOf (f);
		if (index >= 0)
			return (SubmapFrame)frames.elementAt (index);
			else
				return null;
	} // End of getFrame method

	public SubmapFrame getFrame (MenuBar bar)
	{
		for (int ii = 0; ii < frames.size (); ii++)
			if (((SubmapFrame)frames.elementAt (ii)).getMenuBar ().equals (bar))
				return (SubmapFrame)frames.elementAt (ii);
		return null;
	} // End of getFrame(bar) method

	public Vector getFrames () { return frames; }
	public Vector getOtherFrames () { return otherFrames; }

	// -- getDocumentBase
	public URL getDocumentBase()
	{
		if (isApplication) {
			try {
				// Append the file separator so the URL refers to the working directory
				return new URL ("file:/"+System.getProperty("user.dir")+
						System.getProperty("file.separator")); 
			} // End of try construct
			catch (Exception e) {
				System.out.println("in Jovw.getDocumentBase"+e.toString());
			} // End of catch construct
		return null;
		} // End of application block construct
		else return super.getDocumentBase();
	} // End of getDocumentBase method

	// -- getImage()
	// An application has no applet stub, so its images come through the AWT toolkit.
	public Image getImage (URL url)
	{
		if (isApplication)
			return Toolkit.getDefaultToolkit ().getImage (url);
		return super.getImage (url);
	} // End of getImage method

	// -- load() *********************************
	// Request new submap frame for given object.
	public SubmapFrame load (int ovObjectId, OVwLocateResultInfo info)
	{
		// Each new submap is shown first and then registered in frames, which closeFrame later
		// removes it from.
		SubmapFrame f = new SubmapFrame (this, ovObjectId, info);
		f.setSize (500, 500);
		f.setVisible (true);
		frames.addElement (f);

		return f;
	} // End of load method

	public void copyFrame (SubmapFrame f)
	{
		SubmapFrame current = new SubmapFrame (this, f);
		current.setSize (500, 500);
		current.setVisible (true);
		frames.addElement (current);
	} // End of copyFrame method

	// -- makeCgiURL() ***************************
	public URL makeCgiUrl (String path)
	{
		URL url = null;
		try
		{
			URL docBase = getDocumentBase ();
			if (docBase.getProtocol().equals ("file"))
			{
				url = new URL ("http", mapServer, port, path);
			} // End of URL file protocol block construct
			else
			{
				url = new URL (docBase, path);
			} // End of if docBase else URL file protocol construct
		} // End of try construct
		catch (Exception e)
		{
			System.out.println ("in makeCgiUrl" + e.toString ());
		} // End of catch construct
		return url;
	} // End of makeCgiUrl(String path) method

	// -- showDocument()
	void showDocument (String name, String target)
	{
		// Opening a web page from an applet may throw, e.g. a SecurityException.
		try
		{
			URL url = makeCgiUrl (name);
			getAppletContext ().showDocument (url, target);
		} // End of try construct
		catch (Exception e)
		{
			System.out.println("invoking URL:" + e.toString());
		} // End of catch construct
	} // End of showDocument(String name, String target) method

	// -- setApplication()

	// Called from main before init() is called to determine what kind
	// of behavior init should expect.  Stores args in case getParameter
	// is invoked later.

    void setApplication (String[] args) {
			if (args.length > 1)
				System.out.println(args[0] + args[1]);
			// This must happen before init(). isApplication switches getParameter and
			// getDocumentBase to the saved args and the working directory.
			isApplication = true;
			savedArgs = args;
    }

	// -- main()
	// Runs the Network Presenter as an application.

	public static void main (String[] args)
	{
		// This local shadows the static jovw. The static field is set only when run() starts.
		Jovw jovw = new Jovw ();
		jovw.setApplication(args);
		jovw.init();
		jovw.start();
	} // End of main method
} // End of Jovw class
