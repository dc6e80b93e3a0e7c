package hp.ov.libovw;

/** A submap. Layout style 1 or flag 0x100: its symbols are listed only once it is loaded. */
public class OVwSubmapInfo extends OVParameter
{
    public int submap_id;
    public String submap_name;
    public int parent_object_id;
    public int layout_style;
    public int submap_flags;

    public OVwSubmapInfo()
    {
    }

    OVwSubmapInfo(MsgChannel c)
    {
	submap_id = c.receive();
	submap_name = new StringParm(c).getValue();
	parent_object_id = c.receive();
	layout_style = c.receive();
	submap_flags = c.receive();
    }

    int getTypeCode() { return Msg.T_SUBMAP; }

    void send(MsgChannel c)
    {
	c.send(submap_id);
	new StringParm(submap_name).send(c);
	c.send(parent_object_id);
	c.send(layout_style);
	c.send(submap_flags);
    }
}
