package hp.ov.jovw;

import hp.ov.libovw.OVwFieldInfo;
import hp.ov.libovw.OVwFieldList;

import java.util.Hashtable;
import java.util.Vector;

// -- ObjectMgr
// Holds the map's fields grouped by the application that registered them.

class ObjectMgr
{
	private Vector apps = new Vector();		// application names, in the order the map lists them
	private Hashtable fields = new Hashtable();	// application name -> Vector of OVwFieldInfo

	// -- loadData()
	// Reads the capability, name and general fields.
	void loadData()
	{
		OVwFieldList all = Jovw.map.listFields(4 | 8 | 16);
		for (int i = 0; i < all.count; i++) {
			OVwFieldInfo f = all.field_list[i];
			Vector v = (Vector)fields.get(f.app_name);
			if (v == null) {
				v = new Vector();
				fields.put(f.app_name, v);
				apps.addElement(f.app_name);
			}
			v.addElement(f);
		}
	}

	String[] getApplications()
	{
		String[] a = new String[apps.size()];
		apps.copyInto(a);
		return a;
	}

	// -- getFields()
	// The application's fields; ObjProp leaves out those the object has no value for.
	OVwFieldList getFields(String app, int objectId)
	{
		Vector v = (Vector)fields.get(app);
		OVwFieldList l = new OVwFieldList();
		l.count = v.size();
		l.field_list = new OVwFieldInfo[l.count];
		v.copyInto(l.field_list);
		return l;
	}

	String getDisplayString(String fieldName)
	{
		return fieldName;
	}
}
