package hp.ov.jovw;

import hp.ov.util.InfoDialog;

import java.awt.Button;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// -- MenuMgr
// Builds the menu bar of each submap frame and the buttons of its tool bar, and runs their
// entries.  An entry is a number; the find entries are FIND plus a FindFrame.FIND_BY_* value.

class MenuMgr
{
	private static final int	NEW_WINDOW = 0, CLOSE = 1, OBJECT_PROPERTIES = 2, FIND = 2;
	private String			labels[];

	// -- loadData()
	// Prepares the labels of the entries.
	void loadData()
	{
		labels = new String[] {
			MsgHandler.getString(43, "New Window"),
			MsgHandler.getString(44, "Close"),
			MsgHandler.getString(45, "Object Properties"),
			FindFrame.FIND_BY_SELECTION_NAME_TITLE,
			FindFrame.FIND_BY_ATTRIBUTE_TITLE,
			FindFrame.FIND_BY_COMMENT_TITLE,
			FindFrame.FIND_BY_STATUS_TITLE,
			FindFrame.FIND_BY_SYMBOL_TYPE_TITLE,
			FindFrame.FIND_BY_SYMBOL_LABEL_TITLE };
	}

	// -- getMenuBar()
	// A new menu bar; its actions run for the frame that shows it.
	MenuBar getMenuBar()
	{
		final MenuBar bar = new MenuBar();
		ActionListener l = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				run(Integer.parseInt(e.getActionCommand()), Jovw.jovw.getFrame(bar));
			}
		};
		Menu map = new Menu(MsgHandler.getString(46, "Map"));
		add(map, NEW_WINDOW, l);
		add(map, CLOSE, l);
		Menu edit = new Menu(MsgHandler.getString(47, "Edit"));
		Menu find = new Menu(MsgHandler.getString(48, "Find"));
		for (int i = FindFrame.FIND_BY_SELECTION_NAME; i <= FindFrame.FIND_BY_SYMBOL_LABEL; i++)
			add(find, FIND + i, l);
		edit.add(find);
		add(edit, OBJECT_PROPERTIES, l);
		bar.add(map);
		bar.add(edit);
		return bar;
	}

	private void add(Menu menu, int entry, ActionListener l)
	{
		MenuItem item = new MenuItem(labels[entry]);
		item.setActionCommand("" + entry);
		item.addActionListener(l);
		menu.add(item);
	}

	// -- fillToolBar()
	// Buttons for New Window, Find by Selection Name and Object Properties.
	void fillToolBar(final SFToolBar bar)
	{
		int entries[] = { NEW_WINDOW, FIND + FindFrame.FIND_BY_SELECTION_NAME, OBJECT_PROPERTIES };
		ActionListener l = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				run(bar.cache.getEntry(e.getSource()), bar.frame);
			}
		};
		for (int i = 0; i < entries.length; i++) {
			if (i == 1)
				bar.addSeparator();
			Button b = new Button(labels[entries[i]]);
			bar.cache.put(b, entries[i]);
			b.addActionListener(l);
			bar.add(b);
		}
	}

	// -- run()
	// Runs an entry for a frame.
	private void run(int entry, SubmapFrame frame)
	{
		if (entry == NEW_WINDOW)
			Jovw.jovw.copyFrame(frame);
		else if (entry == CLOSE)
			frame.close();
		else if (entry == OBJECT_PROPERTIES) {
			Symbol s = frame.getSelectedSymbol();
			if (s == null) {
				InfoDialog d = new InfoDialog(frame, MsgHandler.getString(49, "Information"),
					MsgHandler.getString(51, "Select a symbol to see the properties of its object."));
				d.setVisible(true);
			} else {
				ObjProp p = new ObjProp(frame, Jovw.map);
				p.pack();
				p.getObjInfo(s.objectId());
				p.setVisible(true);
			}
		} else {
			FindFrame f = new FindFrame(entry - FIND);
			f.setVisible(true);
		}
	}
}
