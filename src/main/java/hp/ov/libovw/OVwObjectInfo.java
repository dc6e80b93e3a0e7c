package hp.ov.libovw;

/** An object and the submap it explodes into (0: none). */
public class OVwObjectInfo extends OVParameter
{
    public int object_id;
    public int child_submap_id;

    public OVwObjectInfo()
    {
    }

    OVwObjectInfo(MsgChannel c)
    {
	object_id = c.receive();
	child_submap_id = c.receive();
    }

    int getTypeCode() { return Msg.T_OBJECT; }

    void send(MsgChannel c)
    {
	c.send(object_id);
	c.send(child_submap_id);
    }
}
