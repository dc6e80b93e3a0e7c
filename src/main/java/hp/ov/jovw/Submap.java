package hp.ov.jovw;

import hp.ov.libovw.OVwSubmapInfo;

import java.util.Hashtable;

// -- Submap
// A submap of the map and the symbols read for it so far.  Every Submap is kept in a data
// bank keyed by its submap id.

class Submap
{
	private static Hashtable bank = new Hashtable();	// Integer submap id -> Submap

	OVwSubmapInfo info;
	private Hashtable symbols = new Hashtable();		// Integer symbol id -> Symbol

	Submap(OVwSubmapInfo info)
	{
		this.info = info;
		bank.put(new Integer(info.submap_id), this);
	}

	static Submap find(int submapId)
	{
		return (Submap)bank.get(new Integer(submapId));
	}

	static void destroyDataBank()
	{
		bank.clear();
	}

	int id() { return info.submap_id; }
	String name() { return info.submap_name; }
	int parentObject() { return info.parent_object_id; }

	Hashtable getSymbolList()
	{
		return symbols;
	}

	void addSymbol(Symbol symbol)
	{
		symbols.put(new Integer(symbol.id()), symbol);
	}

	Symbol removeSymbol(int symbolId)
	{
		return (Symbol)symbols.remove(new Integer(symbolId));
	}

	Symbol findSymbolBySymId(int symbolId)
	{
		return (Symbol)symbols.get(new Integer(symbolId));
	}

	void updateInfo(OVwSubmapInfo info)
	{
		this.info = info;
	}
}
