package hp.ov.libovw;

/** The constants of an enum field; a value is an index into names. */
public class OVwEnumConstants extends OVParameter
{
    public int count;
    public String names[];

    public OVwEnumConstants()
    {
    }

    OVwEnumConstants(MsgChannel c)
    {
	count = c.receive();
	names = new String[count];
	for (int i = 0; i < count; i++)
	    names[i] = new StringParm(c).getValue();
    }

    int getTypeCode() { return Msg.T_ENUMS; }

    void send(MsgChannel c)
    {
	c.send(count);
	for (int i = 0; i < count; i++)
	    new StringParm(names[i]).send(c);
    }
}
