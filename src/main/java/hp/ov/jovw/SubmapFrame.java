package hp.ov.jovw;

import hp.ov.libovw.OVwLocateResultInfo;
import hp.ov.libovw.OVwSymbolInfo;
import hp.ov.libovw.OVwSymbolPosition;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

// -- SubmapFrame
// The main window.  It shows one submap of the map: its symbols in the centre, the path to it
// and its child submaps in a tree on the left, the context choice and the tool bar on top.

public class SubmapFrame extends Frame implements SubmapListener
{
	// -- fields
	private Jovw		jovw;
	private int		submapId;			// Submap shown
	private Symbol		context;			// Root submap symbol whose subtree holds it
	private ContextChoice	cc;
	private Panel		contextAndTool;
	private SubmapTree	tree;
	Canvas			canvas;				// Draws the symbols
	private Vector		shown = new Vector();		// OVwSymbolInfo of the symbols drawn, by id
	private Vector		selected = new Vector();	// Integer ids of the selected symbols
	private Vector		highlighted = new Vector();	// Integer object ids found by Find
	private boolean		showHighlighted = false;
	private boolean		paused = false;			// Map changes are held while set

	// Map changes on the shown submap: the Submap bank is current already, so the symbols
	// are read again unless the frame is paused.
	private NotifyListener	listener = new NotifyListener() {
		public void submapEventOccured(NotifyEvent ev)
		{
			if (ev.getId() == NotifyEvent.DELETED)
				selected.removeElement(new Integer(ev.symbol.id()));
			if (!paused)
				refresh();
		}
	};

	// -- SubmapFrame()
	// Shows the submap holding a symbol result, the child submap of an object result's parent,
	// the submap of an object's first symbol, or for 0 the child submap of the first context.
	public SubmapFrame(Jovw jovw, int objectId, OVwLocateResultInfo info)
	{
		build(jovw);
		cc.init();
		int id = 0;
		if ((info != null) && (info.type == 1))
			id = Jovw.map.getSymbolInfo(info.symbol_result.symbol_id).submapId();
		else if (info != null)
			id = Jovw.map.getSymbolsByObject(info.object_result.submap_parent_id).symbols[0].object.child_submap_id;
		else if (objectId != 0)
			id = Jovw.map.getSymbolsByObject(objectId).symbols[0].submap_id;

		// The root submap and unknown ids have no parent symbol: the first context is shown.
		Symbol cursor = parentSymbol(id);
		if (cursor == null)
			cursor = getContextSymbolsFromRootSubmap(true).symbolAt(0);
		Symbol ctx = cursor;
		while (ctx.submapId() != Jovw.map.rootSubmapId())
			ctx = parentSymbol(ctx.submapId());
		changeContext(ctx, cursor.childSubmapId(), cursor);
	}

	// -- SubmapFrame()
	// A new window on the submap and context of another.
	public SubmapFrame(Jovw jovw, SubmapFrame f)
	{
		build(jovw);
		cc.copy(f.cc);
		changeContext(f.context, f.submapId, f.tree.getLocationCursor());
	}

	// -- build()
	// Lays out the window.  The constructors load the context choice.
	private void build(Jovw jovw)
	{
		this.jovw = jovw;
		setLayout(new BorderLayout());
		cc = new ContextChoice(jovw, this);
		cc.addListener(this);

		// The context choice above the tool bar.
		contextAndTool = new Panel(new BorderLayout());
		Panel p = new Panel(new FlowLayout(FlowLayout.LEFT));
		p.add(new Label(MsgHandler.getString(42, "Context:")));
		p.add(cc.getComponent());
		contextAndTool.add("North", p);
		SFToolBar bar = new SFToolBar(this);
		Jovw.menuMgr.fillToolBar(bar);
		contextAndTool.add("South", bar);
		add("North", contextAndTool);

		tree = new SubmapTree(this);
		add("West", tree);

		canvas = new Canvas() {
			public void paint(Graphics g) { drawSymbols(g); }
		};
		canvas.setBackground(Color.white);
		canvas.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) { pick(e); }
		});
		add("Center", canvas);

		setMenuBar(Jovw.menuMgr.getMenuBar());
		setIconImage(new DefaultIcon().getDefaultIcon());
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) { close(); }
		});
	}

	// -- close()
	// Removes the frame's listeners and closes it (Map > Close, or the window closed).
	void close()
	{
		Jovw.map.notify.removeNotifyListener(listener, submapId);
		cc.clear();
		jovw.closeFrame(this);
	}

	// -- showSubmap()
	// Shows a submap; cursor is the symbol whose child it is.  A child submap not known yet
	// (id 0) is loaded first.
	public void showSubmap(int id, Symbol cursor)
	{
		if (id == 0)
			id = Jovw.map.loadSubmap(cursor, 0, 1);
		if (id <= 0)
			return;
		Jovw.map.notify.removeNotifyListener(listener, submapId);
		Jovw.map.notify.addNotifyListener(listener, id);
		submapId = id;
		tree.setLocationCursor(cursor);
		selected.removeAllElements();
		refresh();
	}

	// -- refresh()
	// Reads the symbols of the submap, refills the tree, sets the title and repaints.
	private void refresh()
	{
		Object args[] = { Jovw.map.getSubmapInfo(submapId).name(), Jovw.map.mapName(), Jovw.map.getServer() };
		setTitle(MessageFormat.format(MsgHandler.getString(41, "{0} - Map {1} on {2}"), args));

		SymbolVector symbols = sort(Jovw.map.getSymbolsOnSubmap(submapId));
		SymbolVector children = new SymbolVector();
		Vector v = new Vector();
		for (int i = 0; i < symbols.size(); i++) {
			Symbol s = symbols.symbolAt(i);
			v.addElement(s.info);
			if (s.isExplodable() && s.isIcon() && !s.isHidden())
				children.addSymbol(s);
		}
		shown = v;
		tree.fill(children);
		canvas.repaint();
	}

	// -- sort()
	// The symbols of a submap's symbol list in the order of their ids.
	private static SymbolVector sort(Hashtable symbols)
	{
		SymbolVector v = new SymbolVector();
		Enumeration e = symbols.elements();
		while (e.hasMoreElements()) {
			Symbol s = (Symbol)e.nextElement();
			int i = v.size();
			while ((i > 0) && (v.symbolAt(i - 1).id() > s.id()))
				i--;
			v.insertElementAt(s, i);
		}
		return v;
	}

	// -- parentSymbol()
	// The first symbol of a submap's parent object, or null for the root or an unknown submap.
	static Symbol parentSymbol(int id)
	{
		Submap s = Jovw.map.getSubmapInfo(id);
		if ((s == null) || (s.parentObject() == 0))
			return null;
		return new Symbol(Jovw.map.getSymbolsByObject(s.parentObject()).symbols[0]);
	}

	// -- drawSymbols()
	// Connections first, then icons in their status colours with label, selection and Find
	// highlight marks.  Hidden symbols are left out.
	private void drawSymbols(Graphics g)
	{
		Vector v = shown;
		Dimension d = canvas.getSize();
		g.setColor(canvas.getBackground());
		g.fillRect(0, 0, d.width, d.height);
		for (int i = 0; i < v.size(); i++) {
			OVwSymbolInfo s = (OVwSymbolInfo)v.elementAt(i);
			OVwSymbolInfo a = find(v, s.endpoint1_id);
			OVwSymbolInfo b = find(v, s.endpoint2_id);
			if (!s.hidden && !s.isIcon() && (a != null) && (b != null) && !a.hidden && !b.hidden) {
				g.setColor(OVwSymbolInfo.statusColor[s.symbol_status]);
				int x1 = a.position.x + a.position.width / 2, y1 = a.position.y + a.position.height / 2;
				int x2 = b.position.x + b.position.width / 2, y2 = b.position.y + b.position.height / 2;
				g.drawLine(x1, y1, x2, y2);
				g.drawLine(x1, y1 + 1, x2, y2 + 1);
			}
		}
		for (int i = 0; i < v.size(); i++) {
			OVwSymbolInfo s = (OVwSymbolInfo)v.elementAt(i);
			if (s.hidden || !s.isIcon())
				continue;
			OVwSymbolPosition p = s.position;
			g.setColor(OVwSymbolInfo.statusColor[s.symbol_status]);
			g.fillRect(p.x, p.y, p.width, p.height);
			Image icon = Jovw.symbolMgr.getIcon(s.symbol_type);
			if (icon != null)
				g.drawImage(icon, p.x + 4, p.y + 4, p.width - 8, p.height - 8, canvas);
			g.setColor(Color.black);
			g.drawRect(p.x, p.y, p.width, p.height);
			g.drawString(s.symbol_label, p.x, p.y + p.height + g.getFontMetrics().getAscent() + 8);
			if (selected.contains(new Integer(s.symbol_id)))
				g.drawRect(p.x - 3, p.y - 3, p.width + 6, p.height + 6);
			if (showHighlighted && highlighted.contains(new Integer(s.object.object_id))) {
				g.setColor(Color.magenta);
				g.drawRect(p.x - 6, p.y - 6, p.width + 12, p.height + 12);
				g.drawRect(p.x - 7, p.y - 7, p.width + 14, p.height + 14);
			}
		}
	}

	private static OVwSymbolInfo find(Vector v, int id)
	{
		for (int i = 0; i < v.size(); i++)
			if (((OVwSymbolInfo)v.elementAt(i)).symbol_id == id)
				return (OVwSymbolInfo)v.elementAt(i);
		return null;
	}

	// -- pick()
	// A click selects the icon under the mouse (or nothing); a double-click on an explodable
	// one shows its child submap in this window.
	private void pick(MouseEvent e)
	{
		OVwSymbolInfo hit = null;
		Vector v = shown;
		for (int i = 0; i < v.size(); i++) {
			OVwSymbolInfo s = (OVwSymbolInfo)v.elementAt(i);
			OVwSymbolPosition p = s.position;
			if (!s.hidden && s.isIcon() && (e.getX() >= p.x) && (e.getX() < p.x + p.width)
				&& (e.getY() >= p.y) && (e.getY() < p.y + p.height))
				hit = s;
		}
		selected.removeAllElements();
		if (hit != null)
			selected.addElement(new Integer(hit.symbol_id));
		canvas.repaint();
		if ((hit != null) && (e.getClickCount() == 2) && ((hit.behavior & OVwSymbolInfo.ovwSymbolExplodable) != 0))
			showSubmap(hit.object.child_submap_id, new Symbol(hit));
	}

	int getSubmapId() { return submapId; }
	Symbol getContextSymbol() { return context; }
	SubmapTree getTree() { return tree; }
	Container getContextAndTool() { return contextAndTool; }

	// -- changeContext()
	// Shows the child submap of another context.
	void changeContext(Symbol ctx)
	{
		changeContext(ctx, ctx.childSubmapId(), ctx);
	}

	void changeContext(Symbol ctx, int id, Symbol cursor)
	{
		context = ctx;
		cc.setChoice(ctx.id());
		showSubmap(id, cursor);
	}

	// -- getContextSymbolsFromRootSubmap()
	// The valid contexts on the root submap, in map order.
	SymbolVector getContextSymbolsFromRootSubmap(boolean noHidden)
	{
		SymbolVector v = sort(Jovw.map.getSymbolsOnSubmap(Jovw.map.rootSubmapId()));
		for (int i = v.size() - 1; i >= 0; i--)
			if (!isValidContext(v.symbolAt(i), noHidden))
				v.removeSymbolAt(i);
		return v;
	}

	// -- isValidContext()
	// A context is a symbol on the root submap that is not executable, nor hidden when asked.
	static boolean isValidContext(Symbol s, boolean noHidden)
	{
		return isValidContextInfo(s.info, noHidden);
	}

	static boolean isValidContextInfo(OVwSymbolInfo info, boolean noHidden)
	{
		return (info.submap_id == Jovw.map.rootSubmapId())
			&& ((info.behavior & OVwSymbolInfo.ovwSymbolExecutable) == 0)
			&& !(noHidden && info.hidden);
	}

	// -- select()
	void select(SymbolVector v)
	{
		for (int i = 0; i < v.size(); i++)
			selected.addElement(new Integer(v.symbolAt(i).id()));
		canvas.repaint();
	}

	void unselectAll()
	{
		selected.removeAllElements();
		canvas.repaint();
	}

	// -- getSelectedSymbol()
	// The first selected symbol, or null.
	Symbol getSelectedSymbol()
	{
		if (selected.isEmpty())
			return null;
		return Submap.find(submapId).findSymbolBySymId(((Integer)selected.elementAt(0)).intValue());
	}

	void setHighlightedList(Vector objectIds)
	{
		highlighted = objectIds;
	}

	void showHighlighted(boolean b)
	{
		showHighlighted = b;
		canvas.repaint();
	}

	// -- pause()
	// Holds map changes: the symbols drawn stay as they are until resume().
	void pause()
	{
		paused = true;
	}

	// -- resume()
	// Reads the submap again and shows what changed meanwhile.
	void resume()
	{
		paused = false;
		Jovw.map.updateSubmapInfo(submapId);
		Jovw.map.updateSymbolLocationsOnSubmap(submapId);
		refresh();
	}
}
