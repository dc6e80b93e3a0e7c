/*
 * A counted list of field bindings, written as the count, then each binding in order.
 */
package hp.ov.libovw;

public class OVwFieldBindList extends OVParameter
{
    public int count;
    public OVwFieldBinding fields[];

    public OVwFieldBindList()
    {
    }

    OVwFieldBindList(MsgChannel c)
    {
	count = c.receive();
	fields = new OVwFieldBinding[count];
	for (int i = 0; i < count; i++)
	    fields[i] = new OVwFieldBinding(c);
    }

    int getTypeCode() { return Msg.T_BINDINGS; }

    void send(MsgChannel c)
    {
	// Count is sent as it is, so fields must hold at least count bindings.
	c.send(count);
	for (int i = 0; i < count; i++)
	    fields[i].send(c);
    }
}
