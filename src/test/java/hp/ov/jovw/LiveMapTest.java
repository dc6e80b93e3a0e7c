package hp.ov.jovw;

import static org.junit.Assert.*;

import hp.ov.libovw.OvwServer;

import org.junit.Test;

// Map changes typed to the stand-in reach the window.
public class LiveMapTest
{
	@Test
	public void liveMap() throws Exception
	{
		OvwServer s = Support.server();
		SubmapFrame f = Support.start(s, new String[0]);
		s.command("status 2001 4");
		assertEquals(Support.RED, Support.pixel(f, 45, 65, Support.RED));

		// The shown context deleted: the next one is shown, with a dialog.
		s.command("delete 1001");
		assertTrue(Support.dialog().startsWith("Changed context"));
		assertEquals(1002, f.getContextSymbol().id());
		assertEquals(3, f.getSubmapId());

		// Paused, the window holds the change that resume shows.
		s.command("pause");
		s.command("status 3001 4");
		for (int i = 0; (i < 50) && f.isEnabled(); i++)
			Thread.sleep(100);
		assertEquals(Support.GREEN, Support.pixel(f, 45, 45, Support.RED));
		s.command("resume");
		assertEquals(Support.RED, Support.pixel(f, 45, 45, Support.RED));
		assertTrue(f.isEnabled());

		s.command("close");
		for (int i = 0; (i < 50) && (s.mapCloseAcks() == 0); i++)
			Thread.sleep(100);
		assertEquals(1, s.mapCloseAcks());
		assertFalse(f.isDisplayable());
		assertNull(Jovw.jovw);
	}
}
