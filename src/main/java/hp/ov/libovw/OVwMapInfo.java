/*
 * Carries a map's name and root submap id over a MsgChannel, and the receiving constructor reads
 * the fields in exactly the order send writes them.
 */
package hp.ov.libovw;

/** A map: its name and root submap. */
public class OVwMapInfo extends OVParameter
{
    public String map_name;
    public int root_submap_id;

    public OVwMapInfo()
    {
    }

    OVwMapInfo(MsgChannel c)
    {
	map_name = new StringParm(c).getValue();
	root_submap_id = c.receive();
    }

    int getTypeCode() { return Msg.T_MAP; }

    void send(MsgChannel c)
    {
	new StringParm(map_name).send(c);
	c.send(root_submap_id);
    }
}
