package hp.ov.jovw;

import static org.junit.Assert.*;

import hp.ov.libovw.OvwServer;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.net.ServerSocket;

import org.junit.Test;

// Starting as a program, and the errors of MapData.init.
public class StartTest
{
	@Test
	public void startErrorsAndObjectName() throws Exception
	{
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		Support.main(closed.getLocalPort(), new String[0]);
		assertTrue(Support.dialog().startsWith("Cannot connect to ovwdb on host localhost."));
		// After OK no window is left, so that the application ends.
		Frame all[] = Frame.getFrames();
		for (int i = 0; i < all.length; i++)
			assertFalse(all[i].isDisplayable());
		// Without OvwdbPort the standard port 2447 is tried, where nothing listens here.
		Jovw.main(new String[] {"OVMapServer", "localhost", "MapName", "default"});
		assertTrue(Support.dialog().startsWith("Cannot connect to ovwdb on host localhost."));

		// Sessions 0 and 1 hold other maps, 2 to 9 are empty: the mismatch is reported.
		OvwServer s = Support.server();
		Support.main(s.getPort(), new String[] {"MapName", "nosuch"});
		assertEquals("Cannot find an ovw on host localhost with map named nosuch using session ID localhost:1\n",
			Support.dialog());

		SubmapFrame f = Support.start(s, new String[0]);
		assertEquals(2, f.getSubmapId());
		assertEquals(1001, f.getContextSymbol().id());
		assertEquals(Support.GREEN, Support.pixel(f, 45, 65, Support.GREEN));	// net10
		assertEquals(Support.YELLOW, Support.pixel(f, 225, 65, Support.YELLOW));	// router1
		assertEquals(Support.WHITE, Support.pixel(f, 135, 205, Support.WHITE));	// hidden ghost
		assertEquals(3, f.getTree().list.getItemCount());

		// Contexts: 1003 is executable; a hidden one counts only when hidden ones are asked for.
		SymbolVector v = f.getContextSymbolsFromRootSubmap(true);
		assertEquals(2, v.size());
		assertEquals(1002, v.symbolAt(1).id());
		assertFalse(SubmapFrame.isValidContext(Jovw.map.getSymbolInfo(1003), false));
		Symbol hidden = Jovw.map.getSymbolInfo(1002);
		hidden.info.hidden = true;
		assertFalse(SubmapFrame.isValidContext(hidden, true));
		assertTrue(SubmapFrame.isValidContext(hidden, false));

		f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING));
		assertNull(Jovw.jovw);

		f = Support.start(s, new String[] {"ObjectName", "alpha"});
		assertEquals(4, f.getSubmapId());
		assertEquals(1001, f.getContextSymbol().id());
		assertEquals(2001, f.getTree().getLocationCursor().id());
	}
}
