package hp.ov.util;

import java.awt.Component;
import java.awt.Frame;

public class Util
{
	// -- getFrame()
	// Returns the Frame that encloses the component, or null if it is not in one.
	public static Frame getFrame(Component c)
	{
		while ((c != null) && !(c instanceof Frame))
			c = c.getParent();
		return (Frame)c;
	}
}
