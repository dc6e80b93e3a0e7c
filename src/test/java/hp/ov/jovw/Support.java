package hp.ov.jovw;

import hp.ov.libovw.OvwServer;
import hp.ov.util.InfoDialog;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Label;
import java.awt.MenuItem;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.image.BufferedImage;

// -- Support
// Starts the stand-in and the program as a user does, and works the windows for the tests.

class Support
{
	static final int GREEN = 0x00ff00, RED = 0xff0000, YELLOW = 0xffff00, WHITE = 0xffffff;

	static OvwServer server()
	{
		return new OvwServer(0, new String[] {"stubs/maps/default.map", "stubs/maps/other.map"});
	}

	static void main(int port, String more[])
	{
		// The first of a name wins, so more comes first.
		String args[] = new String[6 + more.length];
		String start[] = {"OVMapServer", "localhost", "OvwdbPort", "" + port, "MapName", "default"};
		System.arraycopy(more, 0, args, 0, more.length);
		System.arraycopy(start, 0, args, more.length, 6);
		Jovw.main(args);
	}

	// -- start()
	// Starts the program; returns its first window once loading is complete.
	static SubmapFrame start(OvwServer s, String more[]) throws Exception
	{
		Jovw.objectMgr = null;
		main(s.getPort(), more);
		for (int i = 0; (i < 200) && (Jovw.objectMgr == null); i++)
			Thread.sleep(100);
		return frame(0);
	}

	static SubmapFrame frame(int i)
	{
		return (SubmapFrame)Jovw.jovw.getFrames().elementAt(i);
	}

	// -- dialog()
	// Waits for an info dialog, presses its OK and returns its text.
	static String dialog() throws Exception
	{
		for (int n = 0; n < 200; n++, Thread.sleep(100)) {
			Window w[] = Window.getWindows();
			for (int i = 0; i < w.length; i++)
				if ((w[i] instanceof InfoDialog) && w[i].isShowing()) {
					String text = "";
					Component c[] = ((Container)((Container)w[i]).getComponent(0)).getComponents();
					for (int j = 0; j < c.length; j++)
						text += ((Label)c[j]).getText() + "\n";
					Button ok = (Button)((Container)((Container)w[i]).getComponent(1)).getComponent(0);
					ok.dispatchEvent(new ActionEvent(ok, ActionEvent.ACTION_PERFORMED, "OK"));
					return text;
				}
		}
		return null;
	}

	// -- pixel()
	// The colour the window draws at a place of its map, waiting up to five seconds for want.
	static int pixel(SubmapFrame f, int x, int y, int want) throws Exception
	{
		int rgb = -1;
		for (int n = 0; (n < 50) && (rgb != want); n++) {
			Thread.sleep(100);
			BufferedImage img = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
			f.canvas.paint(img.getGraphics());
			rgb = img.getRGB(x, y) & 0xffffff;
		}
		return rgb;
	}

	static void menu(SubmapFrame f, int menu, int item)
	{
		MenuItem m = f.getMenuBar().getMenu(menu).getItem(item);
		m.dispatchEvent(new ActionEvent(m, ActionEvent.ACTION_PERFORMED, m.getActionCommand()));
	}

	static void choose(SubmapFrame f, int i)
	{
		Choice c = (Choice)((Container)f.getContextAndTool().getComponent(0)).getComponent(1);
		c.select(i);
		c.dispatchEvent(new ItemEvent(c, ItemEvent.ITEM_STATE_CHANGED, c.getItem(i), ItemEvent.SELECTED));
	}
}
