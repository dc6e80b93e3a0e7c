package browser;

import hp.ov.jovw.Jovw;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Stand-in for a web browser that runs the presenter as an applet; no browser with
 * applets runs here.  It does for an applet what a browser does and no more: an AppletStub with
 * the page's parameters and document base, and an AppletContext whose getImage goes through the
 * AWT toolkit and whose showDocument prints the URL and target.
 * Usage: java browser.AppletBrowser DOCUMENT_BASE [NAME VALUE]...
 * Each further line on standard input (NAME VALUE pairs) launches one more applet in this VM.
 */
public class AppletBrowser implements AppletContext
{
	private URL docBase;

	public AppletBrowser(URL docBase)
	{
		this.docBase = docBase;
	}

	// -- launch()
	// Starts a new applet with the parameters given as name/value pairs.
	public Applet launch(String[] pairs)
	{
		final Hashtable params = new Hashtable();
		for (int i = 0; i + 1 < pairs.length; i += 2)
			params.put(pairs[i], pairs[i + 1]);

		Jovw applet = new Jovw();
		applet.setStub(new AppletStub() {
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return docBase; }
			public URL getCodeBase() { return docBase; }
			public String getParameter(String name) { return (String)params.get(name); }
			public AppletContext getAppletContext() { return AppletBrowser.this; }
			public void appletResize(int width, int height) { }
		});
		applet.init();
		applet.start();
		return applet;
	}

	public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
	public AudioClip getAudioClip(URL url) { return null; }
	public Applet getApplet(String name) { return null; }
	public Enumeration getApplets() { return new Vector().elements(); }

	public void showDocument(URL url) { showDocument(url, "_self"); }

	public void showDocument(URL url, String target)
	{
		System.out.println("showDocument " + url + " " + target);
	}

	public void showStatus(String status) { System.out.println(status); }
	public void setStream(String key, InputStream stream) { }
	public InputStream getStream(String key) { return null; }
	public Iterator getStreamKeys() { return new Vector().iterator(); }

	public static void main(String[] args) throws Exception
	{
		AppletBrowser browser = new AppletBrowser(new URL(args[0]));
		String[] pairs = new String[args.length - 1];
		System.arraycopy(args, 1, pairs, 0, pairs.length);
		browser.launch(pairs);

		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null) {
			StringTokenizer t = new StringTokenizer(line);
			pairs = new String[t.countTokens()];
			for (int i = 0; i < pairs.length; i++)
				pairs[i] = t.nextToken();
			browser.launch(pairs);
		}
	}
}
