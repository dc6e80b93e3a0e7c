/*
 * Opens ObjProp dialogs for objects of the default map on a running program, then checks the
 * title, the selection name, the attribute groups and the rows of the values table. The program is
 * started once in start(). ready() also waits for the Startup window to go, so a dialog does not
 * race the loading. view() drives the dialog through the AWT event queue and waits for the queue
 * to drain, so the table is read only after the action handler has run.
 */
package hp.ov.jovw;

import static org.junit.Assert.assertEquals;

import hp.ov.libovw.OvwServer;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

public class ObjPropTest
{
	@BeforeClass
	public static void start() throws Exception
	{
		OvwServer s = new OvwServer(0, new String[] {"stubs/maps/default.map", "stubs/maps/other.map"});
		Jovw.main(new String[] {"OVMapServer", "localhost", "OvwdbPort", "" + s.getPort(), "MapName", "default"});
		for (int i = 0; i < 200 && !ready(); i++)
			Thread.sleep(100);
	}

	// Loading is done when the object data is there and the progress window is gone.
	static boolean ready()
	{
		Frame[] f = Frame.getFrames();
		for (int i = 0; i < f.length; i++)
			if ("Startup".equals(f[i].getTitle()) && f[i].isDisplayable())
				return false;
		return Jovw.objectMgr != null;
	}

	// As the Object Properties menu entry opens it.
	static ObjProp open(int objectId)
	{
		ObjProp p = new ObjProp((Frame)Jovw.jovw.getFrames().elementAt(0), Jovw.map);
		p.pack();
		p.getObjInfo(objectId);
		p.setVisible(true);
		return p;
	}

	// Selects the entry, posts the View button's action or the list's double-click action as
	// AWT does, and reads the table back as "name=value;" rows.
	static String view(ObjProp p, String entry, boolean button) throws Exception
	{
		p.attributesList.select(Arrays.asList(p.attributesList.getItems()).indexOf(entry));
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new ActionEvent(
				button ? (Object)p.viewButton : p.attributesList, ActionEvent.ACTION_PERFORMED, button ? "View" : entry));
		// invokeAndWait with an empty task returns only after the events queued before it, the
		// posted action included, have been dispatched.
		EventQueue.invokeAndWait(new Runnable() { public void run() {} });
		StringBuffer b = new StringBuffer();
		// A list value spans several rows: Owners shows ann on its own row, then bob and carl
		// under an empty name.
		for (int r = 0; r < p.valuesTable.getRowCount(); r++)
			b.append(cell(p, r, 0)).append('=').append(cell(p, r, 1)).append(';');
		return b.toString();
	}

	static String cell(ObjProp p, int r, int c)
	{
		String s = p.valuesTable.getString(r, c);
		// Empty cells come back as null, and mapping them to "" keeps rows such as "=bob;"
		// readable.
		return s == null ? "" : s;
	}

	@Test
	public void alphaShowsEachGroup() throws Exception
	{
		ObjProp p = open(301);
		assertEquals("alpha Properties", p.getTitle());
		assertEquals("alpha", p.selectionField.getText());
		assertEquals("[Capabilities, General Attributes, ovw, IP Map, Asset Tracker]",
				Arrays.asList(p.attributesList.getItems()).toString());
		assertEquals("isRouter=false;SNMP Agent=Generic;Rack Units=2;", view(p, "Capabilities", true));
		assertEquals("IP Address=10.0.0.1;Interface Count=1;Location=Rack 4;Owners=ann;=bob;=carl;",
				view(p, "General Attributes", false));
		assertEquals("Location=Rack 4;Owners=ann;=bob;=carl;Rack Units=2;", view(p, "Asset Tracker", true));
		p.dispose();
	}

	@Test
	public void bareHasNothingSet() throws Exception
	{
		ObjProp p = open(307);
		assertEquals("bare Properties", p.getTitle());
		// An object with no values set shows a single message row with an empty value.
		assertEquals("Field values are unset.=;", view(p, "Capabilities", true));
		assertEquals("Field values are unset.=;", view(p, "Asset Tracker", false));
		assertEquals("Selection Name=bare;", view(p, "ovw", true));
		p.dispose();
	}
}
