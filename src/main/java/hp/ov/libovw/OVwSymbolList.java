/*
 * Moves a list of symbols as a count followed by each OVwSymbolInfo in its own wire form. Each
 * entry is read back through the OVwSymbolInfo channel constructor.
 */
package hp.ov.libovw;

public class OVwSymbolList extends OVParameter
{
    public int count;
    public OVwSymbolInfo symbols[];

    public OVwSymbolList()
    {
    }

    OVwSymbolList(MsgChannel c)
    {
	count = c.receive();
	symbols = new OVwSymbolInfo[count];
	for (int i = 0; i < count; i++)
	    symbols[i] = new OVwSymbolInfo(c);
    }

    int getTypeCode() { return Msg.T_SYMBOLS; }

    void send(MsgChannel c)
    {
	c.send(count);
	for (int i = 0; i < count; i++)
	    symbols[i].send(c);
    }
}
