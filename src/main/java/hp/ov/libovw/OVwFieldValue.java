package hp.ov.libovw;

/**
 * A field value: the member for field_type (1 int_val, 2 bool_val, 3 string_val, 4 enum_val, an
 * index into the enum constants), or for a list field the values in list_val.
 */
public class OVwFieldValue extends OVParameter
{
    public boolean is_list;
    public int field_type;
    public int int_val;
    public boolean bool_val;
    public String string_val;
    public int enum_val;
    public boolean modified;
    public OVwListFieldValue list_val;

    public OVwFieldValue()
    {
    }

    OVwFieldValue(MsgChannel c)
    {
	is_list = (c.receive() != 0);
	field_type = c.receive();
	int_val = c.receive();
	bool_val = (c.receive() != 0);
	string_val = new StringParm(c).getValue();
	enum_val = c.receive();
	modified = (c.receive() != 0);
	if (is_list)
	    list_val = new OVwListFieldValue(c);
    }

    int getTypeCode() { return Msg.T_VALUE; }

    void send(MsgChannel c)
    {
	c.send(is_list ? 1 : 0);
	c.send(field_type);
	c.send(int_val);
	c.send(bool_val ? 1 : 0);
	new StringParm(string_val).send(c);
	c.send(enum_val);
	c.send(modified ? 1 : 0);
	if (is_list)
	    list_val.send(c);
    }
}
