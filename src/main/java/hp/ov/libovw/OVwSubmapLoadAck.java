package hp.ov.libovw;

/** The submap that a load or unload acted on. */
public class OVwSubmapLoadAck extends OVParameter
{
    public int submap;

    public OVwSubmapLoadAck()
    {
    }

    OVwSubmapLoadAck(MsgChannel c)
    {
	submap = c.receive();
    }

    int getTypeCode() { return Msg.T_ACK; }

    void send(MsgChannel c)
    {
	c.send(submap);
    }
}
