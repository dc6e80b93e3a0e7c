package hp.ov.jovw;

import java.awt.Button;
import java.util.Hashtable;

// -- MenuEntryCache
// Maps each button of a tool bar to the menu entry it runs.

class MenuEntryCache
{
	private Hashtable	entries = new Hashtable();	// Button -> Integer entry

	void put(Button b, int entry)
	{
		entries.put(b, new Integer(entry));
	}

	int getEntry(Object button)
	{
		return ((Integer)entries.get(button)).intValue();
	}
}
