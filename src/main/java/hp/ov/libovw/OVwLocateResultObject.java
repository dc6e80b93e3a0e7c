package hp.ov.libovw;

/**
 * An object found: submap_parent_id is the parent object of the submap that holds one of its
 * symbols (0: the root submap).
 */
public class OVwLocateResultObject extends OVParameter
{
    public int object_id;
    public int submap_parent_id;

    public OVwLocateResultObject()
    {
    }

    OVwLocateResultObject(MsgChannel c)
    {
	object_id = c.receive();
	submap_parent_id = c.receive();
    }

    int getTypeCode() { return Msg.T_LOC_OBJECT; }

    void send(MsgChannel c)
    {
	c.send(object_id);
	c.send(submap_parent_id);
    }
}
