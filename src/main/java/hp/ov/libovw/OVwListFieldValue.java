/*
 * The values of a list field: a count, then each OVwFieldValue, which carries a nested list of its
 * own when its is_list is set.
 */
package hp.ov.libovw;

public class OVwListFieldValue extends OVParameter
{
    public int count;
    public OVwFieldValue list[];

    public OVwListFieldValue()
    {
    }

    OVwListFieldValue(MsgChannel c)
    {
	count = c.receive();
	list = new OVwFieldValue[count];
	for (int i = 0; i < count; i++)
	    list[i] = new OVwFieldValue(c);
    }

    int getTypeCode() { return Msg.T_LIST_VALUE; }

    void send(MsgChannel c)
    {
	c.send(count);
	for (int i = 0; i < count; i++)
	    list[i].send(c);
    }
}
