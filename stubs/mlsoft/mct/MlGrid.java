// Stand-in for MlGrid of the widget toolkit mlsoft.mct, which no registry serves;
// written from its caller (ObjProp) only.
package mlsoft.mct;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

// -- MlGrid
// A table: heading rows over content rows, column widths in characters. Of the resources
// only headingRows, columns, simpleWidths, rows, layoutFrozen and font are used.

public class MlGrid extends Canvas
{
	private int columns;
	private int[] widths = new int[0];
	private Vector heads = new Vector();	// String[] per heading row
	private Vector rows = new Vector();	// String[] per content row
	private boolean frozen;

	public MlGrid() { setBackground(Color.white); }

	// Takes the licence wrapper; nothing is checked.
	public void enable(Object licence) {}

	public void setValues(MlResources r)
	{
		Enumeration e = r.keys();
		while (e.hasMoreElements()) {
			String n = (String)e.nextElement();
			Object v = r.get(n);
			if (n.equals("headingRows"))
				heads.setSize(((Integer)v).intValue());
			else if (n.equals("columns"))
				columns = ((Integer)v).intValue();
			else if (n.equals("rows"))
				rows.setSize(((Integer)v).intValue());
			else if (n.equals("layoutFrozen"))
				frozen = ((Boolean)v).booleanValue();
			else if (n.equals("font"))
				setFont((Font)v);
			else if (n.equals("simpleWidths")) {
				StringTokenizer t = new StringTokenizer((String)v, "c ");
				widths = new int[t.countTokens()];
				for (int i = 0; i < widths.length; i++)
					widths[i] = Integer.parseInt(t.nextToken());
			}
		}
		changed();
	}

	public void setValue(String name, boolean value)
	{
		MlResources r = new MlResources();
		r.add(name, value);
		setValues(r);
	}

	// -- setStrings()
	// rowType 0 is a heading row, 1 a content row.
	public void setStrings(int rowType, int row, int columnType, int column, String text)
	{
		Vector v = rowType == 0 ? heads : rows;
		if (v.size() <= row)
			v.setSize(row + 1);
		if (v.elementAt(row) == null)
			v.setElementAt(new String[columns], row);
		((String[])v.elementAt(row))[column] = text;
		changed();
	}

	public void addRows(int n) { rows.setSize(rows.size() + n); changed(); }
	public void deleteAllRows() { rows.removeAllElements(); changed(); }
	public int getRowCount() { return rows.size(); }
	public String getString(int row, int column) { return ((String[])rows.elementAt(row))[column]; }

	private void changed()
	{
		if (!frozen)
			repaint();
	}

	public Dimension getPreferredSize()
	{
		FontMetrics fm = getFontMetrics(getFont());
		int w = 0;
		for (int i = 0; i < widths.length; i++)
			w += widths[i] * fm.charWidth('n');
		return new Dimension(w, 10 * (fm.getHeight() + 4));
	}

	public void paint(Graphics g)
	{
		FontMetrics fm = g.getFontMetrics();
		int h = fm.getHeight() + 4;
		for (int i = 0; i < heads.size() + rows.size(); i++) {
			boolean head = i < heads.size();
			String[] r = (String[])(head ? heads.elementAt(i) : rows.elementAt(i - heads.size()));
			for (int c = 0, x = 0; c < widths.length; x += widths[c++] * fm.charWidth('n')) {
				int w = widths[c] * fm.charWidth('n');
				g.setColor(head ? Color.lightGray : Color.white);
				g.fillRect(x, i * h, w, h);
				g.setColor(Color.gray);
				g.drawRect(x, i * h, w, h);
				if (r != null && r[c] != null) {
					Graphics t = g.create(x + 3, i * h, w - 6, h);
					t.setColor(Color.black);
					t.drawString(r[c], 0, fm.getAscent() + 2);
					t.dispose();
				}
			}
		}
	}
}
