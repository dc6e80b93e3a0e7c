/*
 * Wraps one library symbol record and reads its ids, label and flags straight from it;
 * updatePosition writes the new bounds into that same record, so every holder of the record sees
 * them.
 */
package hp.ov.jovw;

import hp.ov.libovw.OVwSymbolInfo;

// -- Symbol
// One symbol of the map, as the library describes it.

class Symbol
{
	public OVwSymbolInfo info;

	Symbol(OVwSymbolInfo info)
	{
		this.info = info;
	}

	int id() { return info.symbol_id; }
	int submapId() { return info.submap_id; }
	int objectId() { return info.object.object_id; }
	int childSubmapId() { return info.object.child_submap_id; }
	String label() { return info.symbol_label; }
	boolean isIcon() { return info.isIcon(); }
	boolean isHidden() { return info.hidden; }
	/**
	 * Each test is true when its bit of behavior is set, whatever other bits are also on.
	 */
	boolean isExplodable() { return (info.behavior & OVwSymbolInfo.ovwSymbolExplodable) != 0; }
	boolean isExecutable() { return (info.behavior & OVwSymbolInfo.ovwSymbolExecutable) != 0; }

	void updatePosition(int x, int y, int width, int height)
	{
		info.position.x = x;
		info.position.y = y;
		info.position.width = width;
		info.position.height = height;
	}
}
