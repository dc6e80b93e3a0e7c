package hp.ov.libovw;

/**
 * The data of a symbol-changed event: the symbol and the OVwSymbolInfo.ovwUpdateSymbol* flags of
 * what changed.
 */
public class OVwSymbolUpdate extends OVParameter
{
    public OVwSymbolInfo symbol_info;
    public int modified_flags;

    public OVwSymbolUpdate()
    {
    }

    OVwSymbolUpdate(MsgChannel c)
    {
	symbol_info = new OVwSymbolInfo(c);
	modified_flags = c.receive();
    }

    int getTypeCode() { return Msg.T_UPDATE; }

    void send(MsgChannel c)
    {
	symbol_info.send(c);
	c.send(modified_flags);
    }
}
