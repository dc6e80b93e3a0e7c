package hp.ov.jovw;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

// -- SubmapTree
// One row a symbol: the path from the context down to the symbol whose child submap is shown
// (the location cursor), then the explodable symbols of the shown submap, indented by depth.
// Picking a row tells the listener to show that symbol's child submap.

class SubmapTree extends Panel implements ItemListener
{
	List			list = new List();
	private SymbolVector	rows = new SymbolVector();	// The symbol of each row
	private Symbol		cursor;
	private SubmapListener	listener;

	SubmapTree(SubmapListener listener)
	{
		this.listener = listener;
		setLayout(new BorderLayout());
		add("Center", list);
		list.addItemListener(this);
	}

	public Dimension getPreferredSize()
	{
		return new Dimension(150, 100);
	}

	Symbol getLocationCursor() { return cursor; }
	void setLocationCursor(Symbol cursor) { this.cursor = cursor; }

	// -- fill()
	// Walks up from the location cursor to the root submap, then adds the children.
	void fill(SymbolVector children)
	{
		SymbolVector v = new SymbolVector();
		for (Symbol s = cursor; s != null; s = SubmapFrame.parentSymbol(s.submapId()))
			v.insertElementAt(s, 0);
		int depth = v.size();
		for (int i = 0; i < children.size(); i++)
			v.addSymbol(children.symbolAt(i));
		rows = v;
		list.removeAll();
		String indent = "";
		for (int i = 0; i < v.size(); i++) {
			list.add(indent + v.symbolAt(i).label());
			if (i < depth)
				indent += "   ";
		}
		list.select(depth - 1);
	}

	public void itemStateChanged(ItemEvent e)
	{
		Symbol s = rows.symbolAt(list.getSelectedIndex());
		listener.showSubmap(s.childSubmapId(), s);
	}
}
