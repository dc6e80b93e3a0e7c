package hp.ov.jovw;

import java.awt.Image;
import java.awt.MediaTracker;
import java.util.Hashtable;
import java.util.Vector;

// -- SymbolMgr
// Knows the symbol types of the map ("Class:Subclass"), their classes and subclasses, and the
// icons that could be loaded for them from the web server.

class SymbolMgr
{
	private Jovw		jovw;
	private Hashtable	icons = new Hashtable();	// Symbol type -> Image
	private Vector		classes = new Vector();		// Sorted class names
	private Hashtable	subclasses = new Hashtable();	// Class -> sorted Vector of subclasses

	SymbolMgr(Jovw jovw)
	{
		this.jovw = jovw;
	}

	// -- loadData()
	// Reads the symbol types and waits up to ten seconds for their icons.  An icon that did not
	// load is left out.
	void loadData()
	{
		String types[] = Jovw.map.getOvwLibrary().OVwListSymbolTypes(Jovw.map.getMapInfo());
		Image images[] = new Image[types.length];
		MediaTracker tracker = new MediaTracker(jovw);
		for (int i = 0; i < types.length; i++) {
			int colon = types[i].indexOf(':');
			String cls = types[i].substring(0, colon);
			Vector v = (Vector)subclasses.get(cls);
			if (v == null) {
				v = new Vector();
				subclasses.put(cls, v);
				insert(classes, cls);
			}
			insert(v, types[i].substring(colon + 1));
			images[i] = jovw.getImage(jovw.makeCgiUrl("/OvDocs/bitmaps/C/" + cls + "/"
				+ types[i].substring(colon + 1) + ".gif"));
			tracker.addImage(images[i], i);
		}
		try {
			tracker.waitForAll(10000);
		} catch (InterruptedException e) {
		}
		for (int i = 0; i < types.length; i++)
			if (tracker.statusID(i, false) == MediaTracker.COMPLETE)
				icons.put(types[i], images[i]);
	}

	// -- insert()
	// Puts a name into a sorted Vector once.
	private static void insert(Vector v, String s)
	{
		int i = 0;
		while ((i < v.size()) && (((String)v.elementAt(i)).compareTo(s) < 0))
			i++;
		if ((i == v.size()) || !v.elementAt(i).equals(s))
			v.insertElementAt(s, i);
	}

	private static String[] toArray(Vector v)
	{
		String a[] = new String[v.size()];
		v.copyInto(a);
		return a;
	}

	Image getIcon(String symbolType) { return (Image)icons.get(symbolType); }
	String[] getClasses() { return toArray(classes); }
	String[] getSubclasses(String symbolClass) { return toArray((Vector)subclasses.get(symbolClass)); }
}
