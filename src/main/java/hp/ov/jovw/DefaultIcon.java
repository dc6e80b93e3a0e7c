package hp.ov.jovw;

import java.awt.Image;
import java.awt.MediaTracker;

// -- DefaultIcon
// Loads the icon of the presenter's windows from the web server.

class DefaultIcon
{
	// -- getDefaultIcon()
	// Blocks until the image has loaded; returns null when it could not be loaded.
	Image getDefaultIcon()
	{
		Image img = Jovw.jovw.getImage(Jovw.jovw.makeCgiUrl("/OvDocs/bitmaps/C/misc/ovw.16.gif"));
		MediaTracker tracker = new MediaTracker(Jovw.jovw);

		tracker.addImage(img, 0);
		try {
			tracker.waitForID(0);
			if (tracker.isErrorID(0))
				img = null;
		} catch (InterruptedException e) {
			img = null;
		}
		if ((img == null) && Debug.DEBUG)
			System.out.println("loaded icon image for window unsuccessfully!");
		return img;
	}
}
