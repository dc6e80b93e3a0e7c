/*
 * The results of a locate call: a count, then that many results, each read by OVwLocateResultInfo
 * according to its own type.
 */
package hp.ov.libovw;

public class OVwLocateResultInfoList extends OVParameter
{
    public int count;
    public OVwLocateResultInfo items[];

    public OVwLocateResultInfoList()
    {
    }

    OVwLocateResultInfoList(MsgChannel c)
    {
	count = c.receive();
	items = new OVwLocateResultInfo[count];
	for (int i = 0; i < count; i++)
	    items[i] = new OVwLocateResultInfo(c);
    }

    int getTypeCode() { return Msg.T_LOCS; }

    void send(MsgChannel c)
    {
	c.send(count);
	for (int i = 0; i < count; i++)
	    items[i].send(c);
    }
}
