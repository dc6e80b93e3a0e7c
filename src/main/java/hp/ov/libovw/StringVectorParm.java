/*
 * Moves a string array over a MsgChannel. The no-argument constructor holds an empty array, so
 * send then writes only a zero count. getValue returns the held array itself.
 */
package hp.ov.libovw;

/** A list of strings: the count, then each one as a StringParm. */
public class StringVectorParm extends OVParameter
{
    private String values[];

    public StringVectorParm() { values = new String[0]; }

    public StringVectorParm(String v[]) { values = v; }

    StringVectorParm(MsgChannel c)
    {
	// A received count of 0 gives an empty array, and no StringParm is read.
	values = new String[c.receive()];
	for (int i = 0; i < values.length; i++)
	    values[i] = new StringParm(c).getValue();
    }

    public String[] getValue() { return values; }

    int getTypeCode() { return Msg.T_STRINGS; }

    void send(MsgChannel c)
    {
	c.send(values.length);
	for (int i = 0; i < values.length; i++)
	    new StringParm(values[i]).send(c);
    }
}
