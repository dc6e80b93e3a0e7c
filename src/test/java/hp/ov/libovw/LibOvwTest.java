package hp.ov.libovw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The library against the stand-in server, in-process on a free loopback port. */
public class LibOvwTest implements OVwCallback
{
    private static OvwServer server;
    private LibOvw ovw;
    private OVwMapInfo map;
    /**
     * Shared by callback and nextEvent, and guarded by its own monitor.
     */
    private Vector events = new Vector();

    @BeforeClass
    public static void startServer()
    {
	server = new OvwServer(0, new String[] {"stubs/maps/default.map", "stubs/maps/other.map"});
    }

    @AfterClass
    public static void stopServer()
    {
	server.shutdown();
    }

    @Before
    public void connect()
    {
	ovw = new LibOvw();
	// Session localhost:0 holds the map named default with root submap 1, as sessions() checks.
	ovw.OVwInitSession("test", "localhost:0", server.getPort());
	map = ovw.OVwGetMapInfo();
    }

    @After
    public void done()
    {
	ovw.OVwDone();
    }

    private static void expectError(LibOvw lib, String session, int port, int error)
    {
	try {
	    lib.OVwInitSession("test", session, port);
	    // Reached only when no exception is thrown, and fail then names the error that was
	    // expected.
	    fail("no error " + error);
	} catch (LibOvwException e) {
	    assertEquals(error, e.getError());
	    // OVW_NOT_RUNNING reports the session string as its host, while the other errors report
	    // the server host localhost.
	    assertEquals(error == LibOvwException.OVW_NOT_RUNNING ? session : "localhost", e.getHost());
	}
    }

    @Test
    public void sessions() throws Exception
    {
	assertEquals("default", map.map_name);
	assertEquals(1, map.root_submap_id);
	// Even with an unknown encoding name, the session starts and the map name reads back.
	LibOvw other = new LibOvw("no such encoding");
	other.OVwInitSession("test", "localhost:1", server.getPort());
	assertEquals("other", other.OVwGetMapInfo().map_name);
	other.OVwDone();
	// The same object is reused after OVwDone. Session localhost:2 has no map, so the error is
	// OVW_NOT_RUNNING.
	expectError(other, "localhost:2", server.getPort(), LibOvwException.OVW_NOT_RUNNING);
	ServerSocket s = new ServerSocket(0);
	int closedPort = s.getLocalPort();
	// Binding port 0 and closing the socket leaves a port where nothing listens, which yields the
	// connect error.
	s.close();
	expectError(other, "localhost:0", closedPort, LibOvwException.OVWDB_CONNECT_ERROR);
    }

    /** Both ends of a connected loopback channel pair. */
    private static MsgChannel[] channelPair() throws Exception
    {
	final ServerSocket ss = new ServerSocket(0);
	final MsgChannel pair[] = new MsgChannel[2];
	// accept blocks, so it runs on its own thread while this thread connects. join makes sure
	// pair[1] is set before the pair is returned, and it stays null if accept throws.
	Thread t = new Thread() {
	    public void run()
	    {
		try {
		    pair[1] = new MsgChannel(ss.accept(), "UTF-8");
		} catch (Exception e) {
		}
	    }
	};
	t.start();
	// The two ends are given different encoding arguments, null here and UTF-8 there, yet the
	// accented label still arrives intact.
	pair[0] = new MsgChannel(new Socket("localhost", ss.getLocalPort()), null);
	t.join();
	ss.close();
	return pair;
    }

    @Test
    public void symbolInfoTravels() throws Exception
    {
	MsgChannel c[] = channelPair();
	assertEquals(5, c[1].peerMajorVersion());
	OVwSymbolInfo s = new OVwSymbolInfo();
	s.symbol_id = 7;
	s.object.child_submap_id = 9;
	s.symbol_label = "\u00e9t\u00e9";
	// A null string travels as such and reads back as null.
	s.symbol_type = null;
	s.symbol_variety = OVwSymbolInfo.ovwConnSymbol;
	s.endpoint2_id = 12;
	s.exec_action = "run";
	s.exec_targets = new int[] {3, 4};
	s.drop_app_name = "drop";
	s.flashing = true;
	s.percent_full = 50;
	s.symbol_alert_text = "alert";
	s.symbol_alert_text_alignment = 2;
	new Msg(c[0], 0).put(s).put(17);
	c[0].flush();
	// The first int read back is the 0 given to Msg, before the typed items.
	assertEquals(0, c[1].receive());
	// Msg.get checks the type code that put wrote before the symbol's fields are read.
	OVwSymbolInfo r = new OVwSymbolInfo(Msg.get(c[1], Msg.T_SYMBOL));
	assertEquals(7, r.symbol_id);
	assertEquals(9, r.object.child_submap_id);
	assertEquals("\u00e9t\u00e9", r.symbol_label);
	assertNull(r.symbol_type);
	assertEquals(12, r.endpoint2_id);
	assertEquals("run", r.exec_action);
	assertEquals(4, r.exec_targets[1]);
	assertEquals("drop", r.drop_app_name);
	assertTrue(r.flashing);
	assertEquals(50, r.percent_full);
	assertEquals("alert", r.symbol_alert_text);
	assertEquals(2, r.symbol_alert_text_alignment);
	try {
	    // The next item put was 17, not a string, so asking for a string fails with WRONG_VERSION.
	    Msg.get(c[1], Msg.T_STRING);
	    fail("type code not checked");
	} catch (LibOvwException e) {
	    assertEquals(LibOvwException.WRONG_VERSION, e.getError());
	}
	c[0].close();
	c[1].close();
    }

    /** "object/submap_parent_id" or "#symbol" for each result. */
    private static String results(OVwLocateResultInfoList l)
    {
	String s = "";
	for (int i = 0; i < l.count; i++)
	    if (l.items[i].type == 1)
		s += " #" + l.items[i].symbol_result.symbol_id;
	    else
		s += " " + l.items[i].object_result.object_id + "/" + l.items[i].object_result.submap_parent_id;
	return s.trim();
    }

    /**
     * Builds a single-field binding. The tests pass a string with type 3 and an enum value with
     * type 4.
     */
    private static OVwFieldBindList binding(int field, int type, String s, int i)
    {
	OVwFieldBindList b = new OVwFieldBindList();
	b.count = 1;
	b.fields = new OVwFieldBinding[] {new OVwFieldBinding()};
	b.fields[0].field_id = field;
	b.fields[0].field_val = new OVwFieldValue();
	b.fields[0].field_val.field_type = type;
	b.fields[0].field_val.string_val = s;
	b.fields[0].field_val.enum_val = i;
	return b;
    }

    private String byAttribute(OVwFieldBindList b, boolean exact)
    {
	return results(ovw.OVwGetLocationsByAttribute(map, b, exact));
    }

    @Test
    public void objectSearches()
    {
	// In exact mode, "alpha" matches but "alph" does not. Alpha's object 301 is found under submap
	// parents 201 and 102.
	assertEquals("301/201 301/102", byAttribute(binding(1, 3, "alpha", 0), true));
	assertEquals("", byAttribute(binding(1, 3, "alph", 0), true));
	// Without exact, the string is a pattern, so ^(router|if) finds the router and both
	// interfaces.
	assertEquals("202/101 202/201 304/202 305/202",
		     byAttribute(binding(1, 3, "^(router|if)", 0), false));
	// Field 9 holds a list of strings, and the pattern matches one of them, bob.
	assertEquals("301/201 301/102", byAttribute(binding(9, 3, "^bob$", 0), false));
	// Field 6 with enum value 2 finds the router's two locations.
	assertEquals("202/101 202/201", byAttribute(binding(6, 4, null, 2), false));
	assertEquals("306/102", results(ovw.OVwGetLocationsByComment(map, "fl.or")));
	assertEquals("102/0", results(ovw.OVwLocateBySelectionName(map, "Site East", false)));
    }

    @Test
    public void symbolSearches()
    {
	assertEquals("#5001 #5002", results(ovw.OVwGetLocationsBySymbolLabel(map, "^if")));
	assertEquals("#5002", results(ovw.OVwGetLocationsBySymbolStatus(map, OVwSymbolInfo.ovwMajorStatus)));
	assertEquals("#2002 #4004", results(ovw.OVwGetLocationsBySymbolType(map, "Connector:Router")));
	assertEquals(10, ovw.OVwListSymbolTypes(map).length);
    }

    @Test
    public void fields()
    {
	OVwFieldList l = ovw.OVwDbListFields(12);
	assertEquals(5, l.count);
	assertEquals("IP Map", l.field_list[1].app_name);
	OVwFieldValue owners = ovw.OVwDbGetFieldValue(301, 9);
	assertEquals("carl", owners.list_val.list[2].string_val);
	assertEquals(3, ovw.OVwDbGetCapabilityFieldValues(301).count);
	assertEquals("Vendor B", ovw.OVwDbGetEnumConstants(6).names[3]);
	assertEquals(2, ovw.OVwDbGetEnumValue(6, "Vendor A"));
	assertEquals(7, ovw.OVwDbFieldNameToFieldId("Interface Count"));
	assertEquals(306, ovw.OVwDbSelectionNameToObjectId("printer1"));
	assertEquals("10.0.0", ovw.OVwDbGetFieldStringValue(302, 3));
	assertEquals("router1.example", ovw.OVwDbObjectIdToHostname(202));
	try {
	    // Object 302 has no hostname, so the lookup throws.
	    ovw.OVwDbObjectIdToHostname(302);
	    fail("no hostname");
	} catch (LibOvwException e) {
	}
	assertEquals(0, ovw.OVwGetObjectInfo(map, 301).child_submap_id);
	// Deleting symbol 3002 takes object 306 off the map. The add command that follows puts it back
	// for later tests.
	server.command("delete 3002");
	try {
	    ovw.OVwGetObjectInfo(map, 306);
	    fail("object 306 has no symbol");
	} catch (LibOvwException e) {
	    assertEquals(LibOvwException.OBJECT_NOT_ON_MAP, e.getError());
	}
	server.command("add symbol|3002|3|306|printer1|Peripheral:Printer|6|icon|160,40,60,40|0|0");
	assertEquals(3002, ovw.OVwGetSymbolsByObject(map, 306).symbols[0].symbol_id);
    }

    @Test
    public void onDemandSubmap()
    {
	OVwSymbolIdList syms = new OVwSymbolIdList();
	syms.count = 1;
	syms.symbol_ids = new int[] {2002};
	// Submap 5 lists no symbols until it is loaded.
	assertEquals(0, ovw.OVwListSymbols(map, 5, OVwSymbolInfo.ovwAllPlanes, null).count);
	// Loading through symbol 2002 loads submap 5, and the acknowledgement names that submap.
	assertEquals(5, ovw.OVwLoadSubmaps(map, syms, 0, 1).submaps[0].submap);
	OVwSymbolList l = ovw.OVwListSymbols(map, 5, OVwSymbolInfo.ovwAllPlanes, null);
	assertEquals(2, l.count);
	assertEquals(5002, l.symbols[1].symbol_id);
	OVwSubmapIdList ids = new OVwSubmapIdList();
	ids.count = 1;
	ids.submap_ids = new int[] {5};
	assertEquals(5, ovw.OVwUnloadSubmaps(map, ids).submaps[0].submap);
	// Unloading empties the listing again, while submap 4 still lists its six symbols.
	assertEquals(0, ovw.OVwListSymbols(map, 5, OVwSymbolInfo.ovwAllPlanes, null).count);
	assertEquals(6, ovw.OVwListSymbols(map, 4, OVwSymbolInfo.ovwAllPlanes, null).count);
    }

    public void callback(int event, OVParameter data)
    {
	// The map-close event is acknowledged from inside the callback, and events() checks that the
	// ack count rises by one.
	if (event == ovwMapClose)
	    ovw.OVwAckMapClose(map, 0);
	synchronized (events) {
	    events.addElement(new Object[] {new Integer(event), data});
	    // Wakes nextEvent if it is waiting.
	    events.notifyAll();
	}
    }

    /** Waits up to 10 s for the next event: {Integer event, OVParameter data}. */
    private Object[] nextEvent() throws InterruptedException
    {
	long end = System.currentTimeMillis() + 10000;
	synchronized (events) {
	    // Waits in 100 ms slices, so the deadline is checked even when no notify comes.
	    while (events.isEmpty() && System.currentTimeMillis() < end)
		events.wait(100);
	    assertTrue("no event", !events.isEmpty());
	    // Events are taken oldest first.
	    return (Object[]) events.remove(0);
	}
    }

    @Test
    public void events() throws Exception
    {
	// The mask has one bit per event number, and only symbol-change and map-close are set.
	ovw.OVwAddCallback((1L << ovwSymbolChange) | (1L << ovwMapClose), this);
	server.command("status 4001 4");
	server.command("pause");
	// The status change is sent before the pause and the label change after it. Both still arrive,
	// in that order.
	server.command("label 4001 alpha one");
	Object e[] = nextEvent();
	assertEquals(new Integer(ovwSymbolChange), e[0]);
	OVwSymbolUpdate u = (OVwSymbolUpdate) e[1];
	assertEquals(OVwSymbolInfo.ovwUpdateSymbolStatus, u.modified_flags);
	assertEquals(4001, u.symbol_info.symbol_id);
	assertEquals(4, u.symbol_info.symbol_status);
	e = nextEvent(); // not the pause: its bit is not in the mask
	assertEquals(new Integer(ovwSymbolChange), e[0]);
	assertEquals("alpha one", ((OVwSymbolUpdate) e[1]).symbol_info.symbol_label);
	// Restores the label and status for later tests. The two events this causes are drained, so
	// the close event comes next.
	server.command("label 4001 alpha");
	server.command("status 4001 2");
	nextEvent();
	nextEvent();
	// Read before the close because the server counts acknowledgements over its whole run.
	int acks = server.mapCloseAcks();
	server.command("close");
	assertEquals(new Integer(ovwMapClose), nextEvent()[0]);
	assertEquals(acks + 1, server.mapCloseAcks());
    }
}
