package hp.ov.util;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

/**
 * A non-modal dialog showing a message of one or more lines and an OK button that closes it.
 */
public class InfoDialog extends Dialog implements ActionListener
{
	public InfoDialog(Frame parent, String title, String text)
	{
		super(parent, title, false);
		setLayout(new BorderLayout());

		// Each line of the text gets its own label.
		StringTokenizer lines = new StringTokenizer(text, "\n");
		Panel textPanel = new Panel(new GridLayout(0, 1));
		while (lines.hasMoreTokens())
			textPanel.add(new Label(lines.nextToken()));
		add("Center", textPanel);

		Button ok = new Button("OK");
		ok.addActionListener(this);
		Panel buttonPanel = new Panel(new FlowLayout(FlowLayout.CENTER));
		buttonPanel.add(ok);
		add("South", buttonPanel);

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) { dispose(); }
		});
		pack();
	}

	public void actionPerformed(ActionEvent e)
	{
		dispose();
	}

	// An owner that is not showing was made only to hold this dialog: it goes too, so that an
	// application whose last window is gone ends.  Disposing the owner disposes this dialog
	// again, which then is no longer displayable and stops there.
	public void dispose()
	{
		boolean wasDisplayable = isDisplayable();
		super.dispose();
		Window owner = getOwner();
		if (wasDisplayable && (owner != null) && !owner.isShowing())
			owner.dispose();
	}
}
