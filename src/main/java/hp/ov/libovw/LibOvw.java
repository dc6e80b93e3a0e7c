package hp.ov.libovw;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * The client of an ovw session. Each call is one request and its reply on the request channel;
 * calls are synchronized since the AWT thread and the event thread both make them. A failed call
 * throws LibOvwException. Events come on a second channel, read by a daemon thread.
 */
public class LibOvw
{
    private String encoding;
    private String host;
    private int port;
    private int session;
    private MsgChannel channel;
    private MsgChannel events;

    public LibOvw()
    {
    }

    /** enc: the Java converter name for strings on the wire. */
    public LibOvw(String enc)
    {
	encoding = enc;
    }

    private MsgChannel connect()
    {
	try {
	    return new MsgChannel(new Socket(host, port), encoding);
	} catch (UnknownHostException e) {
	    throw new LibOvwException(LibOvwException.CONNECT_ERROR, host);
	} catch (IOException e) {
	    throw new LibOvwException(LibOvwException.OVWDB_CONNECT_ERROR, host);
	}
    }

    private Msg request(int function)
    {
	if (channel == null)
	    throw new LibOvwException(LibOvwException.NOT_INITIALIZED);
	return new Msg(channel, function);
    }

    /** sessionName is "host:N": ovw session N of the server on host and port. */
    public synchronized void OVwInitSession(String app, String sessionName, int port)
    {
	int colon = sessionName.lastIndexOf(':');
	host = sessionName.substring(0, colon);
	this.port = port;
	session = Integer.parseInt(sessionName.substring(colon + 1));
	channel = connect();
	try {
	    request(Msg.INIT_SESSION).put(session).put(app).reply(Msg.T_NULL);
	} catch (LibOvwException e) {
	    OVwDone();
	    throw new LibOvwException(e.getError(), sessionName);
	}
    }

    public synchronized OVwMapInfo OVwGetMapInfo()
    {
	return new OVwMapInfo(request(Msg.GET_MAP_INFO).reply(Msg.T_MAP));
    }

    /** The name of the host that runs the server. */
    public synchronized String OVwServer()
    {
	return new StringParm(request(Msg.SERVER).reply(Msg.T_STRING)).getValue();
    }

    public synchronized void OVwDone()
    {
	if (channel != null)
	    channel.close();
	if (events != null)
	    events.close();
	channel = events = null;
    }

    /**
     * Opens the event channel for this session; the server sends the events whose bit
     * (1L << event) is set in mask, and a daemon thread hands them to cb.
     */
    public synchronized void OVwAddCallback(long mask, final OVwCallback cb)
    {
	if (channel == null)
	    throw new LibOvwException(LibOvwException.NOT_INITIALIZED);
	if (events != null)
	    events.close();
	final MsgChannel c = connect();
	new Msg(c, Msg.ADD_CALLBACK).put(session).put((int) (mask >>> 32)).put((int) mask)
	    .reply(Msg.T_NULL);
	events = c;
	Thread t = new Thread("OVw events") {
	    public void run()
	    {
		try {
		    while (true) {
			int event = c.receive();
			int type = c.receive();
			OVParameter data = null;
			if (type == Msg.T_SYMBOL)
			    data = new OVwSymbolInfo(c);
			else if (type == Msg.T_UPDATE)
			    data = new OVwSymbolUpdate(c);
			else if (type != Msg.T_NULL)
			    throw new LibOvwException(LibOvwException.WRONG_VERSION);
			cb.callback(event, data);
		    }
		} catch (LibOvwException e) {
		    c.close();
		}
	    }
	};
	t.setDaemon(true);
	t.start();
    }

    public synchronized OVwSubmapInfo OVwGetSubmapInfo(OVwMapInfo m, int submapId)
    {
	return new OVwSubmapInfo(request(Msg.GET_SUBMAP_INFO).put(m).put(submapId).reply(Msg.T_SUBMAP));
    }

    /** The symbols of the submap on the given planes; filter (null: all) matches labels. */
    public synchronized OVwSymbolList OVwListSymbols(OVwMapInfo m, int submapId, int planes,
	    String filter)
    {
	return new OVwSymbolList(request(Msg.LIST_SYMBOLS).put(m).put(submapId).put(planes).put(filter)
	    .reply(Msg.T_SYMBOLS));
    }

    public synchronized OVwSymbolInfo OVwGetSymbolInfo(OVwMapInfo m, int symbolId)
    {
	return new OVwSymbolInfo(request(Msg.GET_SYMBOL_INFO).put(m).put(symbolId).reply(Msg.T_SYMBOL));
    }

    public synchronized OVwSymbolList OVwGetSymbolsByObject(OVwMapInfo m, int objectId)
    {
	return new OVwSymbolList(request(Msg.SYMBOLS_BY_OBJECT).put(m).put(objectId).reply(Msg.T_SYMBOLS));
    }

    public synchronized OVwObjectInfo OVwGetObjectInfo(OVwMapInfo m, int objectId)
    {
	return new OVwObjectInfo(request(Msg.GET_OBJECT_INFO).put(m).put(objectId).reply(Msg.T_OBJECT));
    }

    /** Loads the child submaps of the symbols' objects; one ack per symbol. */
    public synchronized OVwSubmapLoadAckList OVwLoadSubmaps(OVwMapInfo m, OVwSymbolIdList ids,
	    int mode, int flags)
    {
	return new OVwSubmapLoadAckList(request(Msg.LOAD_SUBMAPS).put(m).put(ids).put(mode).put(flags)
	    .reply(Msg.T_ACKS));
    }

    public synchronized OVwSubmapLoadAckList OVwUnloadSubmaps(OVwMapInfo m, OVwSubmapIdList ids)
    {
	return new OVwSubmapLoadAckList(request(Msg.UNLOAD_SUBMAPS).put(m).put(ids).reply(Msg.T_ACKS));
    }

    public synchronized int OVwAckMapClose(OVwMapInfo m, int x)
    {
	return request(Msg.ACK_MAP_CLOSE).put(m).put(x).replyInt();
    }

    public synchronized OVwLocateResultInfoList OVwLocateBySelectionName(OVwMapInfo m,
	String name, boolean switchToFirstPartition)
    {
	return locations(request(Msg.BY_SELECTION_NAME).put(m).put(name).put(switchToFirstPartition));
    }

    /** exact: string values must be equal, else a binding's string is a regular expression. */
    public synchronized OVwLocateResultInfoList OVwGetLocationsByAttribute(OVwMapInfo m,
	OVwFieldBindList b, boolean exact)
    {
	return locations(request(Msg.BY_ATTRIBUTE).put(m).put(b).put(exact));
    }

    public synchronized OVwLocateResultInfoList OVwGetLocationsByComment(OVwMapInfo m, String regex)
    {
	return locations(request(Msg.BY_COMMENT).put(m).put(regex));
    }

    public synchronized OVwLocateResultInfoList OVwGetLocationsBySymbolLabel(OVwMapInfo m,
	String regex)
    {
	return locations(request(Msg.BY_LABEL).put(m).put(regex));
    }

    public synchronized OVwLocateResultInfoList OVwGetLocationsBySymbolStatus(OVwMapInfo m,
	int status)
    {
	return locations(request(Msg.BY_STATUS).put(m).put(status));
    }

    /** type: "Class:Subclass". */
    public synchronized OVwLocateResultInfoList OVwGetLocationsBySymbolType(OVwMapInfo m,
	String type)
    {
	return locations(request(Msg.BY_TYPE).put(m).put(type));
    }

    private OVwLocateResultInfoList locations(Msg q)
    {
	return new OVwLocateResultInfoList(q.reply(Msg.T_LOCS));
    }

    /** Every "Class:Subclass" used in the map. */
    public synchronized String[] OVwListSymbolTypes(OVwMapInfo m)
    {
	return new StringVectorParm(request(Msg.LIST_SYMBOL_TYPES).put(m).reply(Msg.T_STRINGS)).getValue();
    }

    public synchronized int OVwDbSelectionNameToObjectId(String name)
    {
	return request(Msg.SELECTION_NAME_TO_ID).put(name).replyInt();
    }

    public synchronized OVwFieldValue OVwDbGetFieldValue(int obj, int field)
    {
	return new OVwFieldValue(request(Msg.GET_FIELD_VALUE).put(obj).put(field).reply(Msg.T_VALUE));
    }

    public synchronized String OVwDbGetFieldStringValue(int obj, int field)
    {
	return string(request(Msg.GET_FIELD_STRING).put(obj).put(field));
    }

    public synchronized String OVwDbObjectIdToSelectionName(int obj)
    {
	return string(request(Msg.ID_TO_SELECTION_NAME).put(obj));
    }

    public synchronized String OVwDbObjectIdToHostname(int obj)
    {
	return string(request(Msg.ID_TO_HOSTNAME).put(obj));
    }

    private String string(Msg q)
    {
	return new StringParm(q.reply(Msg.T_STRING)).getValue();
    }

    public synchronized OVwFieldBindList OVwDbGetFieldValues(int obj)
    {
	return new OVwFieldBindList(request(Msg.GET_FIELD_VALUES).put(obj).reply(Msg.T_BINDINGS));
    }

    public synchronized OVwFieldBindList OVwDbGetCapabilityFieldValues(int obj)
    {
	return new OVwFieldBindList(request(Msg.GET_CAPABILITY_VALUES).put(obj).reply(Msg.T_BINDINGS));
    }

    /** The fields of the groups in groupMask (4 capability, 8 name, 16 general). */
    public synchronized OVwFieldList OVwDbListFields(int groupMask)
    {
	return new OVwFieldList(request(Msg.LIST_FIELDS).put(groupMask).reply(Msg.T_FIELDS));
    }

    public synchronized int OVwDbFieldNameToFieldId(String name)
    {
	return request(Msg.FIELD_NAME_TO_ID).put(name).replyInt();
    }

    public synchronized String OVwDbFieldIdToFieldName(int id)
    {
	return string(request(Msg.FIELD_ID_TO_NAME).put(id));
    }

    public synchronized OVwEnumConstants OVwDbGetEnumConstants(int fieldId)
    {
	return new OVwEnumConstants(request(Msg.GET_ENUM_CONSTANTS).put(fieldId).reply(Msg.T_ENUMS));
    }

    public synchronized int OVwDbGetEnumValue(int fieldId, String name)
    {
	return request(Msg.GET_ENUM_VALUE).put(fieldId).put(name).replyInt();
    }
}
