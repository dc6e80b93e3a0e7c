// Stand-in for MlResources of the widget toolkit mlsoft.mct, which no registry serves;
// written from its caller (ObjProp) only.
package mlsoft.mct;

import java.util.Hashtable;

// -- MlResources
// Named values handed to a widget's setValues; clear() is Hashtable's.

public class MlResources extends Hashtable
{
	public void add(String name, int value) { put(name, new Integer(value)); }
	public void add(String name, boolean value) { put(name, new Boolean(value)); }
	public void add(String name, Object value) { put(name, value); }
}
