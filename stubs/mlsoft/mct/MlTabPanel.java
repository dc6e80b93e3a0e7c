// Stand-in for MlTabPanel of the widget toolkit mlsoft.mct, which no registry serves;
// written from its caller (ObjProp) only.
package mlsoft.mct;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// -- MlTabPanel
// A row of tab buttons over the pages, one page shown at a time.

public class MlTabPanel extends Panel implements ActionListener
{
	private Panel tabs = new Panel(new FlowLayout(FlowLayout.LEFT, 0, 0));
	private CardLayout cards = new CardLayout();
	private Panel pages = new Panel(cards);
	private int active;

	public MlTabPanel()
	{
		setLayout(new BorderLayout());
		add(tabs, BorderLayout.NORTH);
		add(pages, BorderLayout.CENTER);
	}

	// -- add()
	// The component becomes a page, with a tab of that name.
	public Component add(String name, Component c)
	{
		Button b = new Button(name);
		b.addActionListener(this);
		tabs.add(b);
		pages.add(name, c);
		mark();
		return c;
	}

	public void actionPerformed(ActionEvent e)
	{
		for (int i = 0; i < tabs.getComponentCount(); i++)
			if (tabs.getComponent(i) == e.getSource())
				active = i;
		cards.show(pages, e.getActionCommand());
		mark();
	}

	// The shown page's tab is white, the others grey.
	private void mark()
	{
		for (int i = 0; i < tabs.getComponentCount(); i++)
			tabs.getComponent(i).setBackground(i == active ? Color.white : Color.lightGray);
	}

	public void setValues(MlResources r) { setFont((Font) r.get("font")); }

	// The only value asked for is "activeTabNum".
	public int getIntValue(String name) { return active; }
}
