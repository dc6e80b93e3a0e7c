package hp.ov.util;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Panel;

/**
 * A non-modal dialog: one child component in the centre, a row of buttons below it.
 */
public class GeneralDialog extends Dialog
{
	private Panel buttons = new Panel();

	public GeneralDialog(Frame parent, String title, Component child)
	{
		super(parent, title, false);
		add("South", buttons);
		if (child != null)
			setChild(child);
	}

	public void setChild(Component child)
	{
		add("Center", child);
	}

	public void addButton(Button b)
	{
		buttons.add(b);
	}
}
