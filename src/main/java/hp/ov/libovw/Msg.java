package hp.ov.libovw;

/**
 * One message on a MsgChannel. A request is a function number and then its parameters; a reply
 * is a status (0, or a LibOvwException code) and then its results; an event is the event number
 * and then one parameter (code 0 for none). Every parameter travels behind its type code, which
 * the reader checks.
 */
class Msg
{
    // type codes (OVwSymbolInfo is 23)
    static final int T_NULL = 0, T_INT = 1, T_STRING = 2, T_STRINGS = 3, T_MAP = 10, T_SUBMAP = 11,
	T_OBJECT = 12, T_POSITION = 13, T_SYMBOLS = 14, T_SYMBOL_IDS = 15, T_SUBMAP_IDS = 16,
	T_ACK = 17, T_ACKS = 18, T_LOC_SYMBOL = 19, T_LOC_OBJECT = 20, T_LOC = 21, T_LOCS = 22,
	T_SYMBOL = 23, T_FIELD = 24, T_FIELDS = 25, T_VALUE = 26, T_LIST_VALUE = 27,
	T_BINDING = 28, T_BINDINGS = 29, T_ENUMS = 30, T_UPDATE = 31;

    // function numbers, one for each LibOvw call; GET_SUBMAP_INFO to LIST_SYMBOL_TYPES take the
    // OVwMapInfo first
    static final int INIT_SESSION = 1, GET_MAP_INFO = 2, SERVER = 3, ADD_CALLBACK = 4,
	GET_SUBMAP_INFO = 5, LIST_SYMBOLS = 6, GET_SYMBOL_INFO = 7, SYMBOLS_BY_OBJECT = 8,
	GET_OBJECT_INFO = 9, LOAD_SUBMAPS = 10, UNLOAD_SUBMAPS = 11, ACK_MAP_CLOSE = 12,
	BY_SELECTION_NAME = 13, BY_ATTRIBUTE = 14, BY_COMMENT = 15, BY_LABEL = 16, BY_STATUS = 17,
	BY_TYPE = 18, LIST_SYMBOL_TYPES = 19, SELECTION_NAME_TO_ID = 20, GET_FIELD_VALUE = 21,
	GET_FIELD_STRING = 22, ID_TO_SELECTION_NAME = 23, ID_TO_HOSTNAME = 24,
	GET_FIELD_VALUES = 25, GET_CAPABILITY_VALUES = 26, LIST_FIELDS = 27,
	FIELD_NAME_TO_ID = 28, FIELD_ID_TO_NAME = 29, GET_ENUM_CONSTANTS = 30, GET_ENUM_VALUE = 31;

    private MsgChannel channel;

    static int myMajorVersion() { return 5; }

    /** Starts a message: head is the function number, the status or the event number. */
    Msg(MsgChannel c, int head)
    {
	channel = c;
	c.send(head);
    }

    Msg put(int v)
    {
	channel.send(T_INT);
	channel.send(v);
	return this;
    }

    Msg put(boolean b) { return put(b ? 1 : 0); }

    Msg put(String s) { return put(new StringParm(s)); }

    /** null goes out as type code T_NULL alone. */
    Msg put(OVParameter p)
    {
	if (p == null)
	    channel.send(T_NULL);
	else {
	    channel.send(p.getTypeCode());
	    p.send(channel);
	}
	return this;
    }

    /** Sends the request, reads the status (throwing it) and checks the result's type code. */
    MsgChannel reply(int type)
    {
	channel.flush();
	int status = channel.receive();
	if (status != 0)
	    throw new LibOvwException(status);
	if (type != T_NULL)
	    get(channel, type);
	return channel;
    }

    int replyInt() { return reply(T_INT).receive(); }

    /** Reads a type code and throws WRONG_VERSION when it is not the expected one. */
    static MsgChannel get(MsgChannel c, int type)
    {
	int t = c.receive();
	if (t != type)
	    throw new LibOvwException(LibOvwException.WRONG_VERSION);
	return c;
    }

    static int getInt(MsgChannel c) { return get(c, T_INT).receive(); }

    static String getString(MsgChannel c) { return new StringParm(get(c, T_STRING)).getValue(); }
}
