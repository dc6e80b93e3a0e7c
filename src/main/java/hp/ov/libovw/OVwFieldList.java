/*
 * A counted list of field descriptions, carried as the count, then each OVwFieldInfo in turn.
 */
package hp.ov.libovw;

public class OVwFieldList extends OVParameter
{
    public int count;
    public OVwFieldInfo field_list[];

    public OVwFieldList()
    {
    }

    OVwFieldList(MsgChannel c)
    {
	// A count of 0 still gives an empty array.
	count = c.receive();
	field_list = new OVwFieldInfo[count];
	for (int i = 0; i < count; i++)
	    field_list[i] = new OVwFieldInfo(c);
    }

    int getTypeCode() { return Msg.T_FIELDS; }

    void send(MsgChannel c)
    {
	c.send(count);
	for (int i = 0; i < count; i++)
	    field_list[i].send(c);
    }
}
