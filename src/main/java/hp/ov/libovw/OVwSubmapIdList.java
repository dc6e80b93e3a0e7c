/*
 * Moves a list of submap ids over a MsgChannel as a count followed by that many ints. Receiving
 * reads them back in the same order.
 */
package hp.ov.libovw;

public class OVwSubmapIdList extends OVParameter
{
    public int count;
    public int submap_ids[];

    public OVwSubmapIdList()
    {
    }

    OVwSubmapIdList(MsgChannel c)
    {
	count = c.receive();
	// The array is sized by the received count, so a count of 0 gives an empty array and reads
	// nothing more.
	submap_ids = new int[count];
	for (int i = 0; i < count; i++)
	    submap_ids[i] = c.receive();
    }

    int getTypeCode() { return Msg.T_SUBMAP_IDS; }

    void send(MsgChannel c)
    {
	c.send(count);
	for (int i = 0; i < count; i++)
	    c.send(submap_ids[i]);
    }
}
