package hp.ov.libovw;

/**
 * A field: type 1 int, 2 bool, 3 string, 4 enum; flags are its groups (4 capability, 8 name,
 * 16 general); app_name is the application that registered it.
 */
public class OVwFieldInfo extends OVParameter
{
    public int field_id;
    public String field_name;
    public int field_type;
    public int field_flags;
    public boolean is_list;
    public String app_name;

    public OVwFieldInfo()
    {
    }

    OVwFieldInfo(MsgChannel c)
    {
	field_id = c.receive();
	field_name = new StringParm(c).getValue();
	field_type = c.receive();
	field_flags = c.receive();
	is_list = (c.receive() != 0);
	app_name = new StringParm(c).getValue();
    }

    int getTypeCode() { return Msg.T_FIELD; }

    void send(MsgChannel c)
    {
	c.send(field_id);
	new StringParm(field_name).send(c);
	c.send(field_type);
	c.send(field_flags);
	c.send(is_list ? 1 : 0);
	new StringParm(app_name).send(c);
    }
}
