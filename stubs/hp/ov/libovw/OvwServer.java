/*
 * Loads each map file into its own Ovw session, then accepts connections on a ServerSocket and
 * gives each one a daemon thread that runs serve. serve reads one request at a time and, while
 * holding the server's lock, has handle read the request's parameters and then writes the status
 * and any result back. INIT_SESSION or ADD_CALLBACK must come first on a connection, because
 * handle binds the Client to its session there; ADD_CALLBACK also stores a 64-bit event mask and
 * adds the client to that session's listeners. command takes the same lock, changes session 0's
 * data in place and passes the event to Ovw.event, which writes it to every listener whose mask
 * has that event's bit.
 */
package hp.ov.libovw;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Stand-in for the map server: ovw with its object database ovwdb. Session N on the port serves
 * the N-th map file, to any number of clients; it answers LibOvw's requests from the map's data
 * and sends events to the clients that registered for them. Commands (command(), or the lines of
 * standard input in main) change session 0's map and send the event: status SYM N, label SYM TEXT,
 * hide SYM, show SYM, delete SYM, add SYMBOL-LINE, pause, resume, close.
 *
 * Map file: one item a line, fields separated by '|'; empty lines and lines starting with '#'
 * are skipped. Lines of a kind are used in the order they come, and an item must come after those
 * it names.
 *   map|name|rootSubmap
 *   field|id|name|type (1 int, 2 bool, 3 string, 4 enum)|groups (4 capability, 8 name,
 *       16 general)|list (1: a list field)|registering application|enum constants, comma-separated
 *   object|id|childSubmap (0: none)|comment|Field Name=value;... (list values comma-separated,
 *       bool true or false, enum by constant index)
 *   submap|id|name|parentObject|layoutStyle|flags (style 1 or flag 0x100: lists its symbols only
 *       once loaded)
 *   symbol|id|submap|object|label|Class:Subclass|status|icon|x,y,w,h|behavior|hidden (1: hidden)
 *   symbol|id|submap|object|label|Class:Subclass|status|conn|end1,end2|behavior|hidden
 * behavior: 1 explodable, 2 executable. All symbols are on the user plane (4).
 */
public class OvwServer
{
    private ServerSocket listener;
    private Thread acceptor;
    private Ovw ovws[];
    private Vector clients = new Vector();
    private int closeAcks;

    /** A connection: its session and, on an event channel, the event mask. */
    static class Client
    {
	MsgChannel channel;
	Ovw ovw;
	long mask;
    }

    static class Obj
    {
	OVwObjectInfo info = new OVwObjectInfo();
	String comment;
	Hashtable values = new Hashtable(); // Integer field id -> OVwFieldValue
    }

    /** One map file, the data of one session. */
    static class Ovw
    {
	OVwMapInfo map = new OVwMapInfo();
	Vector fields = new Vector();      // OVwFieldInfo
	Hashtable enums = new Hashtable(); // Integer field id -> String[]
	Vector objects = new Vector();     // Obj
	Vector submaps = new Vector();     // OVwSubmapInfo
	Vector symbols = new Vector();     // OVwSymbolInfo
	Vector loaded = new Vector();      // Integer submap id
	Vector listeners = new Vector();   // Client

	Ovw(String file) throws IOException
	{
	    BufferedReader in = new BufferedReader(new FileReader(file));
	    String line;
	    while ((line = in.readLine()) != null)
		if (line.length() > 0 && !line.startsWith("#"))
		    parse(line);
	    in.close();
	}

	void parse(String line)
	{
	    String f[] = line.split("\\|", -1);
	    if (f[0].equals("map")) {
		map.map_name = f[1];
		map.root_submap_id = num(f[2]);
	    } else if (f[0].equals("field")) {
		OVwFieldInfo fi = new OVwFieldInfo();
		fi.field_id = num(f[1]);
		fi.field_name = f[2];
		fi.field_type = num(f[3]);
		fi.field_flags = num(f[4]);
		fi.is_list = f[5].equals("1");
		fi.app_name = f[6];
		fields.addElement(fi);
		enums.put(new Integer(fi.field_id), f[7].length() == 0 ? new String[0] : f[7].split(","));
	    } else if (f[0].equals("object")) {
		Obj ob = new Obj();
		ob.info.object_id = num(f[1]);
		ob.info.child_submap_id = num(f[2]);
		ob.comment = f[3].length() == 0 ? null : f[3];
		StringTokenizer t = new StringTokenizer(f[4], ";");
		while (t.hasMoreTokens()) {
		    String nv = t.nextToken();
		    OVwFieldInfo fi = field(nv.substring(0, nv.indexOf('=')));
		    ob.values.put(new Integer(fi.field_id),
				  value(fi.field_type, fi.is_list, nv.substring(nv.indexOf('=') + 1)));
		}
		objects.addElement(ob);
	    } else if (f[0].equals("submap")) {
		OVwSubmapInfo s = new OVwSubmapInfo();
		s.submap_id = num(f[1]);
		s.submap_name = f[2];
		s.parent_object_id = num(f[3]);
		s.layout_style = num(f[4]);
		s.submap_flags = Integer.decode(f[5]).intValue();
		submaps.addElement(s);
	    } else if (f[0].equals("symbol")) {
		OVwSymbolInfo s = new OVwSymbolInfo();
		s.symbol_id = num(f[1]);
		s.submap_id = num(f[2]);
		s.object = object(num(f[3])).info;
		s.symbol_label = f[4];
		s.symbol_type = f[5];
		s.symbol_status = num(f[6]);
		s.plane = OVwSymbolInfo.ovwUserPlane;
		String p[] = f[8].split(",");
		if (f[7].equals("icon")) {
		    s.symbol_variety = OVwSymbolInfo.ovwIconSymbol;
		    s.position.x = num(p[0]);
		    s.position.y = num(p[1]);
		    s.position.width = num(p[2]);
		    s.position.height = num(p[3]);
		} else {
		    s.symbol_variety = OVwSymbolInfo.ovwConnSymbol;
		    s.endpoint1_id = num(p[0]);
		    s.endpoint2_id = num(p[1]);
		}
		s.behavior = num(f[9]);
		s.hidden = f[10].equals("1");
		symbols.addElement(s);
	    } else
		throw new IllegalArgumentException(line);
	}

	static OVwFieldValue value(int type, boolean list, String text)
	{
	    OVwFieldValue v = new OVwFieldValue();
	    v.field_type = type;
	    if (list) {
		String items[] = text.split(",");
		v.is_list = true;
		v.list_val = new OVwListFieldValue();
		v.list_val.count = items.length;
		v.list_val.list = new OVwFieldValue[items.length];
		for (int i = 0; i < items.length; i++)
		    v.list_val.list[i] = value(type, false, items[i]);
	    } else if (type == 1)
		v.int_val = num(text);
	    else if (type == 2)
		v.bool_val = text.equals("true");
	    else if (type == 3)
		v.string_val = text;
	    else
		v.enum_val = num(text);
	    return v;
	}

	OVwFieldInfo field(int id)
	{
	    for (int i = 0; i < fields.size(); i++)
		if (((OVwFieldInfo) fields.elementAt(i)).field_id == id)
		    return (OVwFieldInfo) fields.elementAt(i);
	    throw new LibOvwException(LibOvwException.FIELD_NOT_FOUND);
	}

	OVwFieldInfo field(String name)
	{
	    for (int i = 0; i < fields.size(); i++)
		if (((OVwFieldInfo) fields.elementAt(i)).field_name.equals(name))
		    return (OVwFieldInfo) fields.elementAt(i);
	    throw new LibOvwException(LibOvwException.FIELD_NOT_FOUND);
	}

	Obj object(int id)
	{
	    for (int i = 0; i < objects.size(); i++)
		if (((Obj) objects.elementAt(i)).info.object_id == id)
		    return (Obj) objects.elementAt(i);
	    throw new LibOvwException(LibOvwException.OBJECT_NOT_FOUND);
	}

	OVwSubmapInfo submap(int id)
	{
	    for (int i = 0; i < submaps.size(); i++)
		if (((OVwSubmapInfo) submaps.elementAt(i)).submap_id == id)
		    return (OVwSubmapInfo) submaps.elementAt(i);
	    throw new LibOvwException(LibOvwException.SUBMAP_NOT_FOUND);
	}

	OVwSymbolInfo symbol(int id)
	{
	    for (int i = 0; i < symbols.size(); i++)
		if (((OVwSymbolInfo) symbols.elementAt(i)).symbol_id == id)
		    return (OVwSymbolInfo) symbols.elementAt(i);
	    throw new LibOvwException(LibOvwException.SYMBOL_NOT_FOUND);
	}

	/** The object's value of the field; unset throws FIELD_VALUE_NULL. */
	OVwFieldValue value(int objectId, int fieldId)
	{
	    OVwFieldInfo fi = field(fieldId);
	    OVwFieldValue v = (OVwFieldValue) object(objectId).values.get(new Integer(fi.field_id));
	    if (v == null)
		throw new LibOvwException(LibOvwException.FIELD_VALUE_NULL);
	    return v;
	}

	/** The string value of the named field, null where unset or no such field. */
	String string(Obj ob, String fieldName)
	{
	    try {
		return value(ob.info.object_id, field(fieldName).field_id).string_val;
	    } catch (LibOvwException e) {
		return null;
	    }
	}

	/** The symbols of an object, or those of a submap (on the planes, label matching filter). */
	OVwSymbolList list(int objectId, int submapId, int planes, String filter)
	{
	    Vector v = new Vector();
	    for (int i = 0; i < symbols.size(); i++) {
		OVwSymbolInfo s = (OVwSymbolInfo) symbols.elementAt(i);
		if (objectId != 0 ? s.object.object_id == objectId
		    : s.submap_id == submapId && (s.plane & planes) != 0
		      && (filter == null || match(filter, s.symbol_label, false)))
		    v.addElement(s);
	    }
	    OVwSymbolList l = new OVwSymbolList();
	    l.count = v.size();
	    l.symbols = new OVwSymbolInfo[l.count];
	    v.copyInto(l.symbols);
	    return l;
	}

	/** One object result per symbol of each object in objs. */
	OVwLocateResultInfoList objectResults(Vector objs)
	{
	    Vector v = new Vector();
	    for (int i = 0; i < objs.size(); i++) {
		OVwSymbolList l = list(((Obj) objs.elementAt(i)).info.object_id, 0, 0, null);
		for (int j = 0; j < l.count; j++) {
		    OVwLocateResultInfo r = new OVwLocateResultInfo();
		    r.type = 2;
		    r.object_result = new OVwLocateResultObject();
		    r.object_result.object_id = l.symbols[j].object.object_id;
		    r.object_result.submap_parent_id = submap(l.symbols[j].submap_id).parent_object_id;
		    v.addElement(r);
		}
	    }
	    return results(v);
	}

	/** One symbol result per symbol in syms. */
	OVwLocateResultInfoList symbolResults(Vector syms)
	{
	    Vector v = new Vector();
	    for (int i = 0; i < syms.size(); i++) {
		OVwLocateResultInfo r = new OVwLocateResultInfo();
		r.type = 1;
		r.symbol_result = new OVwLocateResultSymbol();
		r.symbol_result.symbol_id = ((OVwSymbolInfo) syms.elementAt(i)).symbol_id;
		r.symbol_result.object_id = ((OVwSymbolInfo) syms.elementAt(i)).object.object_id;
		v.addElement(r);
	    }
	    return results(v);
	}

	static OVwLocateResultInfoList results(Vector v)
	{
	    OVwLocateResultInfoList l = new OVwLocateResultInfoList();
	    l.count = v.size();
	    l.items = new OVwLocateResultInfo[l.count];
	    v.copyInto(l.items);
	    return l;
	}

	/** Objects: kind BY_SELECTION_NAME (exact name), BY_COMMENT (regex) or BY_ATTRIBUTE. */
	OVwLocateResultInfoList findObjects(int kind, String text, OVwFieldBindList b, boolean exact)
	{
	    Vector v = new Vector();
	    for (int i = 0; i < objects.size(); i++) {
		Obj ob = (Obj) objects.elementAt(i);
		boolean found = true;
		if (kind == Msg.BY_SELECTION_NAME)
		    found = text.equals(string(ob, "Selection Name"));
		else if (kind == Msg.BY_COMMENT)
		    found = match(text, ob.comment, false);
		else
		    for (int j = 0; j < b.count; j++)
			found &= has(ob, b.fields[j], exact);
		if (found)
		    v.addElement(ob);
	    }
	    return objectResults(v);
	}

	/** Whether the object's value of the binding's field (any entry of a list) matches. */
	static boolean has(Obj ob, OVwFieldBinding b, boolean exact)
	{
	    OVwFieldValue v = (OVwFieldValue) ob.values.get(new Integer(b.field_id));
	    if (v == null)
		return false;
	    if (!v.is_list)
		return same(v, b.field_val, exact);
	    for (int i = 0; i < v.list_val.count; i++)
		if (same(v.list_val.list[i], b.field_val, exact))
		    return true;
	    return false;
	}

	static boolean same(OVwFieldValue v, OVwFieldValue w, boolean exact)
	{
	    switch (v.field_type) {
	    case 1: return v.int_val == w.int_val;
	    case 2: return v.bool_val == w.bool_val;
	    case 3: return match(w.string_val, v.string_val, exact);
	    default: return v.enum_val == w.enum_val;
	    }
	}

	/** Symbols: kind BY_LABEL (regex), BY_STATUS or BY_TYPE ("Class:Subclass"). */
	OVwLocateResultInfoList findSymbols(int kind, String text, int status)
	{
	    Vector v = new Vector();
	    for (int i = 0; i < symbols.size(); i++) {
		OVwSymbolInfo s = (OVwSymbolInfo) symbols.elementAt(i);
		if (kind == Msg.BY_LABEL ? match(text, s.symbol_label, false)
		    : kind == Msg.BY_STATUS ? s.symbol_status == status : s.symbol_type.equals(text))
		    v.addElement(s);
	    }
	    return symbolResults(v);
	}

	/** Sends the event to the listeners whose mask has its bit; drops those gone. */
	void event(int event, OVParameter data)
	{
	    for (int i = listeners.size() - 1; i >= 0; i--) {
		Client l = (Client) listeners.elementAt(i);
		if ((l.mask & (1L << event)) != 0) {
		    try {
			new Msg(l.channel, event).put(data);
			l.channel.flush();
		    } catch (LibOvwException e) {
			listeners.removeElementAt(i);
		    }
		}
	    }
	}
    }

    static int num(String s)
    {
	return Integer.parseInt(s.trim());
    }

    /** exact: equal, else the regular expression x found in v. */
    static boolean match(String x, String v, boolean exact)
    {
	try {
	    return v != null && (exact ? v.equals(x) : Pattern.compile(x).matcher(v).find());
	} catch (PatternSyntaxException e) {
	    throw new LibOvwException(LibOvwException.FIELD_INVALID_FILTER);
	}
    }

    /** Starts listening on port (0: a free one) for the sessions of the map files. */
    public OvwServer(int port, String mapFiles[])
    {
	try {
	    ovws = new Ovw[mapFiles.length];
	    for (int i = 0; i < mapFiles.length; i++)
		ovws[i] = new Ovw(mapFiles[i]);
	    listener = new ServerSocket(port);
	} catch (IOException e) {
	    throw new RuntimeException(e.toString());
	}
	acceptor = new Thread("OvwServer") {
	    public void run()
	    {
		try {
		    while (true) {
			final Socket s = listener.accept();
			Thread t = new Thread("OvwServer client") {
			    public void run() { serve(s); }
			};
			t.setDaemon(true);
			t.start();
		    }
		} catch (IOException e) {
		}
	    }
	};
	acceptor.setDaemon(true);
	acceptor.start();
    }

    public int getPort() { return listener.getLocalPort(); }

    public synchronized int mapCloseAcks() { return closeAcks; }

    public synchronized void shutdown()
    {
	try {
	    listener.close();
	} catch (IOException e) {
	}
	for (int i = 0; i < clients.size(); i++)
	    ((Client) clients.elementAt(i)).channel.close();
    }

    /** Reads requests and answers them until the connection ends. */
    private void serve(Socket s)
    {
	Client cl = new Client();
	try {
	    cl.channel = new MsgChannel(s, null);
	    synchronized (this) {
		clients.addElement(cl);
	    }
	    while (true) {
		int f = cl.channel.receive();
		synchronized (this) {
		    Object r = null;
		    int status = 0;
		    try {
			r = handle(f, cl);
		    } catch (LibOvwException e) {
			status = e.getError();
		    }
		    Msg m = new Msg(cl.channel, status);
		    if (r instanceof Integer)
			m.put(((Integer) r).intValue());
		    else if (r != null)
			m.put((OVParameter) r);
		    cl.channel.flush();
		}
	    }
	} catch (LibOvwException e) {
	} finally {
	    synchronized (this) {
		if (cl.ovw != null)
		    cl.ovw.listeners.removeElement(cl);
		clients.removeElement(cl);
	    }
	    if (cl.channel != null)
		cl.channel.close();
	}
    }

    /** Reads the parameters of request f and gives its result (Integer, OVParameter or null). */
    private Object handle(int f, Client cl)
    {
	MsgChannel c = cl.channel;
	if (f == Msg.INIT_SESSION || f == Msg.ADD_CALLBACK) {
	    int n = Msg.getInt(c);
	    if (f == Msg.INIT_SESSION)
		Msg.getString(c);
	    else
		cl.mask = ((long) Msg.getInt(c) << 32) | (Msg.getInt(c) & 0xffffffffL);
	    if (n < 0 || n >= ovws.length)
		throw new LibOvwException(LibOvwException.OVW_NOT_RUNNING);
	    cl.ovw = ovws[n];
	    if (f == Msg.ADD_CALLBACK)
		cl.ovw.listeners.addElement(cl);
	    return null;
	}
	Ovw o = cl.ovw;
	if (f >= Msg.GET_SUBMAP_INFO && f <= Msg.LIST_SYMBOL_TYPES)
	    new OVwMapInfo(Msg.get(c, Msg.T_MAP)); // one map a session: o.map
	switch (f) {
	case Msg.GET_MAP_INFO:
	    return o.map;
	case Msg.SERVER:
	    try {
		return new StringParm(InetAddress.getLocalHost().getHostName());
	    } catch (IOException e) {
		return new StringParm("localhost");
	    }
	case Msg.GET_SUBMAP_INFO:
	    return o.submap(Msg.getInt(c));
	case Msg.LIST_SYMBOLS: {
	    OVwSubmapInfo s = o.submap(Msg.getInt(c));
	    int planes = Msg.getInt(c);
	    String filter = Msg.getString(c);
	    if ((s.layout_style == 1 || (s.submap_flags & 0x100) != 0)
		&& !o.loaded.contains(new Integer(s.submap_id)))
		planes = 0;
	    return o.list(0, s.submap_id, planes, filter);
	}
	case Msg.GET_SYMBOL_INFO:
	    return o.symbol(Msg.getInt(c));
	case Msg.SYMBOLS_BY_OBJECT:
	    return o.list(o.object(Msg.getInt(c)).info.object_id, 0, 0, null);
	case Msg.GET_OBJECT_INFO: {
	    Obj ob = o.object(Msg.getInt(c));
	    if (o.list(ob.info.object_id, 0, 0, null).count == 0)
		throw new LibOvwException(LibOvwException.OBJECT_NOT_ON_MAP);
	    return ob.info;
	}
	case Msg.LOAD_SUBMAPS:
	case Msg.UNLOAD_SUBMAPS: {
	    int ids[] = f == Msg.LOAD_SUBMAPS
		? new OVwSymbolIdList(Msg.get(c, Msg.T_SYMBOL_IDS)).symbol_ids
		: new OVwSubmapIdList(Msg.get(c, Msg.T_SUBMAP_IDS)).submap_ids;
	    if (f == Msg.LOAD_SUBMAPS) {
		Msg.getInt(c); // mode
		Msg.getInt(c); // flags
	    }
	    OVwSubmapLoadAckList acks = new OVwSubmapLoadAckList();
	    acks.count = ids.length;
	    acks.submaps = new OVwSubmapLoadAck[ids.length];
	    for (int i = 0; i < ids.length; i++) {
		acks.submaps[i] = new OVwSubmapLoadAck();
		Integer id = new Integer(f == Msg.LOAD_SUBMAPS
					 ? o.symbol(ids[i]).object.child_submap_id : ids[i]);
		o.loaded.removeElement(id);
		if (f == Msg.LOAD_SUBMAPS && id.intValue() != 0)
		    o.loaded.addElement(id);
		acks.submaps[i].submap = id.intValue();
	    }
	    return acks;
	}
	case Msg.ACK_MAP_CLOSE:
	    Msg.getInt(c);
	    closeAcks++;
	    System.out.println("map close acknowledged");
	    return new Integer(0);
	case Msg.BY_SELECTION_NAME: {
	    String name = Msg.getString(c);
	    Msg.getInt(c); // switch to first partition
	    return o.findObjects(f, name, null, true);
	}
	case Msg.BY_ATTRIBUTE:
	    return o.findObjects(f, null, new OVwFieldBindList(Msg.get(c, Msg.T_BINDINGS)),
				 Msg.getInt(c) != 0);
	case Msg.BY_COMMENT:
	    return o.findObjects(f, Msg.getString(c), null, false);
	case Msg.BY_LABEL:
	case Msg.BY_TYPE:
	    return o.findSymbols(f, Msg.getString(c), 0);
	case Msg.BY_STATUS:
	    return o.findSymbols(f, null, Msg.getInt(c));
	case Msg.LIST_SYMBOL_TYPES: {
	    Vector v = new Vector();
	    for (int i = 0; i < o.symbols.size(); i++) {
		String t = ((OVwSymbolInfo) o.symbols.elementAt(i)).symbol_type;
		if (!v.contains(t))
		    v.addElement(t);
	    }
	    String types[] = new String[v.size()];
	    v.copyInto(types);
	    return new StringVectorParm(types);
	}
	case Msg.SELECTION_NAME_TO_ID: {
	    String name = Msg.getString(c);
	    for (int i = 0; i < o.objects.size(); i++) {
		Obj ob = (Obj) o.objects.elementAt(i);
		if (name.equals(o.string(ob, "Selection Name")))
		    return new Integer(ob.info.object_id);
	    }
	    throw new LibOvwException(LibOvwException.NAME_NOT_FOUND);
	}
	case Msg.GET_FIELD_VALUE:
	    return o.value(Msg.getInt(c), Msg.getInt(c));
	case Msg.GET_FIELD_STRING: {
	    OVwFieldValue v = o.value(Msg.getInt(c), Msg.getInt(c));
	    if (v.field_type != 3)
		throw new LibOvwException(LibOvwException.FIELD_TYPE_MISMATCH);
	    return new StringParm(v.string_val);
	}
	case Msg.ID_TO_SELECTION_NAME:
	case Msg.ID_TO_HOSTNAME: {
	    String name = o.string(o.object(Msg.getInt(c)),
				   f == Msg.ID_TO_HOSTNAME ? "IP Hostname" : "Selection Name");
	    if (name == null)
		throw new LibOvwException(LibOvwException.NAME_NOT_FOUND);
	    return new StringParm(name);
	}
	case Msg.GET_FIELD_VALUES:
	case Msg.GET_CAPABILITY_VALUES: {
	    Obj ob = o.object(Msg.getInt(c));
	    Vector v = new Vector();
	    for (int i = 0; i < o.fields.size(); i++) {
		OVwFieldInfo fi = (OVwFieldInfo) o.fields.elementAt(i);
		OVwFieldValue val = (OVwFieldValue) ob.values.get(new Integer(fi.field_id));
		if (val != null && (f == Msg.GET_FIELD_VALUES || (fi.field_flags & 4) != 0)) {
		    OVwFieldBinding b = new OVwFieldBinding();
		    b.field_id = fi.field_id;
		    b.field_val = val;
		    v.addElement(b);
		}
	    }
	    OVwFieldBindList l = new OVwFieldBindList();
	    l.count = v.size();
	    l.fields = new OVwFieldBinding[l.count];
	    v.copyInto(l.fields);
	    return l;
	}
	case Msg.LIST_FIELDS: {
	    int mask = Msg.getInt(c);
	    Vector v = new Vector();
	    for (int i = 0; i < o.fields.size(); i++)
		if ((((OVwFieldInfo) o.fields.elementAt(i)).field_flags & mask) != 0)
		    v.addElement(o.fields.elementAt(i));
	    OVwFieldList l = new OVwFieldList();
	    l.count = v.size();
	    l.field_list = new OVwFieldInfo[l.count];
	    v.copyInto(l.field_list);
	    return l;
	}
	case Msg.FIELD_NAME_TO_ID:
	    return new Integer(o.field(Msg.getString(c)).field_id);
	case Msg.FIELD_ID_TO_NAME:
	    return new StringParm(o.field(Msg.getInt(c)).field_name);
	case Msg.GET_ENUM_CONSTANTS:
	case Msg.GET_ENUM_VALUE: {
	    OVwFieldInfo fi = o.field(Msg.getInt(c));
	    String names[] = (String[]) o.enums.get(new Integer(fi.field_id));
	    if (f == Msg.GET_ENUM_VALUE) {
		String name = Msg.getString(c);
		for (int i = 0; i < names.length; i++)
		    if (names[i].equals(name))
			return new Integer(i);
		throw new LibOvwException(LibOvwException.NAME_NOT_FOUND);
	    }
	    if (fi.field_type != 4)
		throw new LibOvwException(LibOvwException.FIELD_TYPE_MISMATCH);
	    OVwEnumConstants e = new OVwEnumConstants();
	    e.count = names.length;
	    e.names = names;
	    return e;
	}
	}
	throw new LibOvwException(LibOvwException.ILLEGAL_EVENT);
    }

    /** Does one command on session 0's map and sends its event. */
    public synchronized void command(String line)
    {
	Ovw o = ovws[0];
	StringTokenizer t = new StringTokenizer(line);
	String cmd = t.nextToken();
	if (cmd.equals("pause") || cmd.equals("resume") || cmd.equals("close")) {
	    o.event(cmd.equals("pause") ? OVwCallback.ovwPause
		    : cmd.equals("resume") ? OVwCallback.ovwResume : OVwCallback.ovwMapClose, null);
	    return;
	}
	if (cmd.equals("add")) {
	    String s = line.substring(line.indexOf("add") + 3).trim();
	    if (!s.startsWith("symbol|"))
		throw new IllegalArgumentException(s);
	    o.parse(s);
	    o.event(OVwCallback.ovwSymbolCreate, (OVParameter) o.symbols.lastElement());
	    return;
	}
	OVwSymbolInfo s = o.symbol(num(t.nextToken()));
	OVwSymbolUpdate u = new OVwSymbolUpdate();
	u.symbol_info = s;
	if (cmd.equals("status")) {
	    s.symbol_status = num(t.nextToken());
	    u.modified_flags = OVwSymbolInfo.ovwUpdateSymbolStatus;
	} else if (cmd.equals("label")) {
	    s.symbol_label = t.nextToken("").trim();
	    u.modified_flags = OVwSymbolInfo.ovwUpdateSymbolLabel;
	} else if (cmd.equals("hide") || cmd.equals("show")) {
	    s.hidden = cmd.equals("hide");
	    u.modified_flags = OVwSymbolInfo.ovwUpdateSymbolHidden;
	} else if (cmd.equals("delete")) {
	    o.symbols.removeElement(s);
	    o.event(OVwCallback.ovwSymbolDelete, s);
	    return;
	} else
	    throw new IllegalArgumentException(cmd);
	o.event(OVwCallback.ovwSymbolChange, u);
    }

    /** java hp.ov.libovw.OvwServer PORT MAPFILE...: commands on standard input, one a line. */
    public static void main(String args[]) throws Exception
    {
	String files[] = new String[args.length - 1];
	System.arraycopy(args, 1, files, 0, files.length);
	OvwServer server = new OvwServer(Integer.parseInt(args[0]), files);
	System.out.println("OvwServer listening on port " + server.getPort());
	BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
	String line;
	while ((line = in.readLine()) != null) {
	    try {
		if (line.trim().length() > 0)
		    server.command(line.trim());
	    } catch (RuntimeException e) {
		System.out.println("cannot do \"" + line + "\": " + e);
	    }
	}
	server.acceptor.join();
    }
}
