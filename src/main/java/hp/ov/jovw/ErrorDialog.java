package hp.ov.jovw;

import hp.ov.util.InfoDialog;

import java.awt.Frame;

// -- ErrorDialog
// Shows an error message in a dialog of its own.

class ErrorDialog
{
	static void showError(String text, String title)
	{
		InfoDialog dialog = new InfoDialog(new Frame(), title, text);
		dialog.setVisible(true);
	}
}
