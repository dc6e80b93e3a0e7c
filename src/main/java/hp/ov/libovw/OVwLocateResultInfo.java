package hp.ov.libovw;

/** One search result: type 1 is a symbol (symbol_result), any other an object (object_result). */
public class OVwLocateResultInfo extends OVParameter
{
    public int type;
    public OVwLocateResultSymbol symbol_result;
    public OVwLocateResultObject object_result;

    public OVwLocateResultInfo()
    {
    }

    OVwLocateResultInfo(MsgChannel c)
    {
	type = c.receive();
	if (type == 1)
	    symbol_result = new OVwLocateResultSymbol(c);
	else
	    object_result = new OVwLocateResultObject(c);
    }

    int getTypeCode() { return Msg.T_LOC; }

    void send(MsgChannel c)
    {
	c.send(type);
	if (type == 1)
	    symbol_result.send(c);
	else
	    object_result.send(c);
    }
}
