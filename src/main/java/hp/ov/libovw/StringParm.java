package hp.ov.libovw;

/** A string (null too) in the channel's encoding. */
public class StringParm extends OVParameter
{
    private String value;

    public StringParm(String s) { value = s; }

    StringParm(MsgChannel c) { value = c.decode(c.receiveBytes()); }

    public String getValue() { return value; }

    int getTypeCode() { return Msg.T_STRING; }

    void send(MsgChannel c) { c.send(c.encode(value)); }
}
