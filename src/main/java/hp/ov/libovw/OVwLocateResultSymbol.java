/*
 * A symbol found by a search, with the object it stands for; the two ids travel in this order,
 * symbol first.
 */
package hp.ov.libovw;

public class OVwLocateResultSymbol extends OVParameter
{
    public int symbol_id;
    public int object_id;

    public OVwLocateResultSymbol()
    {
    }

    OVwLocateResultSymbol(MsgChannel c)
    {
	symbol_id = c.receive();
	object_id = c.receive();
    }

    int getTypeCode() { return Msg.T_LOC_SYMBOL; }

    void send(MsgChannel c)
    {
	c.send(symbol_id);
	c.send(object_id);
    }
}
