/*
 * Moves a list of symbol ids as a count followed by that many ints. On receipt the array is sized
 * by that count, so send writes only the first count entries.
 */
package hp.ov.libovw;

public class OVwSymbolIdList extends OVParameter
{
    public int count;
    public int symbol_ids[];

    public OVwSymbolIdList()
    {
    }

    OVwSymbolIdList(MsgChannel c)
    {
	count = c.receive();
	symbol_ids = new int[count];
	for (int i = 0; i < count; i++)
	    symbol_ids[i] = c.receive();
    }

    int getTypeCode() { return Msg.T_SYMBOL_IDS; }

    void send(MsgChannel c)
    {
	c.send(count);
	for (int i = 0; i < count; i++)
	    c.send(symbol_ids[i]);
    }
}
