package hp.ov.jovw;

import hp.ov.libovw.OVwSymbolUpdate;

// -- NotifyEvent
// A change of one symbol: 1 deleted, 2 added, 4 updated (symbolUpdate holds the new info and
// the flags of what changed).

class NotifyEvent
{
	static final int DELETED = 1, ADDED = 2, UPDATED = 4;

	private int id;
	public Symbol symbol;
	public OVwSymbolUpdate symbolUpdate;

	NotifyEvent(int id, Symbol symbol, OVwSymbolUpdate symbolUpdate)
	{
		this.id = id;
		this.symbol = symbol;
		this.symbolUpdate = symbolUpdate;
	}

	int getId() { return id; }
}
