package hp.ov.jovw;

import hp.ov.libovw.OVParameter;
import hp.ov.libovw.OVwCallback;
import hp.ov.libovw.OVwSymbolInfo;
import hp.ov.libovw.OVwSymbolUpdate;

import java.awt.EventQueue;
import java.util.Hashtable;
import java.util.Vector;

// -- Notify
// Receives the map events from the library.  It keeps the Submap data bank current, then hands
// each symbol change to the listeners of that symbol's submap.  Events are handled on the AWT
// event thread, one after the other in the order they came.

class Notify implements OVwCallback
{
	private boolean		enabled = true;
	private boolean		closing = false;
	private Hashtable	listeners = new Hashtable();	// Integer submap id -> Vector of NotifyListener

	boolean getEnabled() { return enabled; }
	void setEnabled(boolean enabled) { this.enabled = enabled; }
	boolean getClosing() { return closing; }

	void addNotifyListener(NotifyListener l, int submapId)
	{
		Integer key = new Integer(submapId);
		Vector v = (Vector)listeners.get(key);
		if (v == null) {
			v = new Vector();
			listeners.put(key, v);
		}
		v.addElement(l);
	}

	void removeNotifyListener(NotifyListener l, int submapId)
	{
		Vector v = (Vector)listeners.get(new Integer(submapId));
		if (v != null)
			v.removeElement(l);
	}

	// -- callback()
	// Called on the library's event thread.
	public void callback(final int event, final OVParameter data)
	{
		EventQueue.invokeLater(new Runnable() {
			public void run() { handle(event, data); }
		});
	}

	private void handle(int event, OVParameter data)
	{
		if (!enabled)
			return;
		switch (event) {
		case ovwSymbolCreate:
			symbolCreated((OVwSymbolInfo)data);
			break;
		case ovwSymbolDelete:
			symbolDeleted((OVwSymbolInfo)data);
			break;
		case ovwSymbolChange:
			symbolChanged((OVwSymbolUpdate)data);
			break;
		case ovwMapClose:
			closing = true;
			Jovw.jovw.jovw_destroy();
			break;
		case ovwPause:
			Jovw.jovw.pause();
			break;
		case ovwResume:
			Jovw.jovw.resume();
			break;
		}
	}

	private void symbolCreated(OVwSymbolInfo info)
	{
		Symbol symbol = new Symbol(info);
		Submap submap = Submap.find(info.submap_id);
		// A submap whose symbols were never read reads them all, this one included, when it
		// is first shown.
		if ((submap != null) && !submap.getSymbolList().isEmpty())
			submap.addSymbol(symbol);
		fire(info.submap_id, new NotifyEvent(NotifyEvent.ADDED, symbol, null));
	}

	private void symbolDeleted(OVwSymbolInfo info)
	{
		Symbol symbol = null;
		Submap submap = Submap.find(info.submap_id);
		if (submap != null)
			symbol = submap.removeSymbol(info.symbol_id);
		if (symbol == null)
			symbol = new Symbol(info);
		fire(info.submap_id, new NotifyEvent(NotifyEvent.DELETED, symbol, null));
	}

	private void symbolChanged(OVwSymbolUpdate update)
	{
		OVwSymbolInfo info = update.symbol_info;
		Symbol symbol = null;
		Submap submap = Submap.find(info.submap_id);
		if (submap != null)
			symbol = submap.findSymbolBySymId(info.symbol_id);
		if (symbol != null)
			symbol.info = info;
		else
			symbol = new Symbol(info);
		fire(info.submap_id, new NotifyEvent(NotifyEvent.UPDATED, symbol, update));
	}

	// -- fire()
	// Hands the event to a copy of the submap's listeners, so that a listener may remove
	// itself while it is called.
	private void fire(int submapId, NotifyEvent ev)
	{
		Vector v = (Vector)listeners.get(new Integer(submapId));
		if (v == null)
			return;
		v = (Vector)v.clone();
		for (int i = 0; i < v.size(); i++)
			((NotifyListener)v.elementAt(i)).submapEventOccured(ev);
	}
}
