/*
 * Moves a list of load acknowledgements as a count followed by each OVwSubmapLoadAck's own wire
 * form. The receiver builds one OVwSubmapLoadAck per entry from the channel.
 */
package hp.ov.libovw;

public class OVwSubmapLoadAckList extends OVParameter
{
    public int count;
    public OVwSubmapLoadAck submaps[];

    public OVwSubmapLoadAckList()
    {
    }

    OVwSubmapLoadAckList(MsgChannel c)
    {
	count = c.receive();
	submaps = new OVwSubmapLoadAck[count];
	for (int i = 0; i < count; i++)
	    submaps[i] = new OVwSubmapLoadAck(c);
    }

    int getTypeCode() { return Msg.T_ACKS; }

    void send(MsgChannel c)
    {
	c.send(count);
	for (int i = 0; i < count; i++)
	    submaps[i].send(c);
    }
}
