package hp.ov.jovw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import browser.AppletBrowser;
import hp.ov.libovw.OvwServer;

import java.net.URL;

import org.junit.Test;

// The presenter as an applet in the browser stand-in, and second launches.
public class AppletTest
{
	@Test
	public void secondLaunchOpensObjectSubmapAndOtherServerIsRefused() throws Exception
	{
		OvwServer server = Support.server();
		String port = "" + server.getPort();
		AppletBrowser browser = new AppletBrowser(new URL("http://localhost/jovw/jovw.html"));

		// The map server defaults to the document base's host.
		browser.launch(new String[] {"OvwdbPort", port, "SessionID", "1"});
		for (int i = 0; (i < 200) && (Jovw.objectMgr == null); i++)
			Thread.sleep(100);
		assertEquals("localhost:0", Jovw.map.getSessionId());
		assertEquals(2, Support.frame(0).getSubmapId());

		// The same map server and map: a window on the object's submap.
		browser.launch(new String[] {"OvwdbPort", port, "ObjectName", "alpha"});
		assertEquals(2, Jovw.jovw.getFrames().size());
		assertEquals(4, Support.frame(1).getSubmapId());

		// Another map server: message 54, and no new window.
		browser.launch(new String[] {"OvwdbPort", port, "OVMapServer", "elsewhere"});
		assertTrue(Support.dialog().startsWith("Running multiple "));
		assertEquals(2, Jovw.jovw.getFrames().size());

		// A named map: a second launch for the same name opens another window on it.
		Jovw.jovw.closeFrame(Support.frame(1));
		Jovw.jovw.closeFrame(Support.frame(0));
		browser.launch(new String[] {"OvwdbPort", port, "MapName", "other"});
		for (int i = 0; (i < 200) && ((Jovw.jovw == null) || (Jovw.jovw.getFrames() == null) || Jovw.jovw.getFrames().isEmpty()); i++)
			Thread.sleep(100);
		browser.launch(new String[] {"OvwdbPort", port, "MapName", "other"});
		assertEquals(2, Jovw.jovw.getFrames().size());
		server.shutdown();
	}
}
