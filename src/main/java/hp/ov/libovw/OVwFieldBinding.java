/*
 * Pairs a field id with its value; on the wire the id comes first, then the value's fields, with
 * no type code before it.
 */
package hp.ov.libovw;

public class OVwFieldBinding extends OVParameter
{
    public int field_id;
    public OVwFieldValue field_val;

    public OVwFieldBinding()
    {
    }

    OVwFieldBinding(MsgChannel c)
    {
	field_id = c.receive();
	field_val = new OVwFieldValue(c);
    }

    int getTypeCode() { return Msg.T_BINDING; }

    void send(MsgChannel c)
    {
	c.send(field_id);
	field_val.send(c);
    }
}
