/*
 * Carries a symbol's box as four ints, x, y, width and height. Both sides keep this order, so
 * reordering either one would shift every value.
 */
package hp.ov.libovw;

/** Where an icon symbol sits on its submap. */
public class OVwSymbolPosition extends OVParameter
{
    public int x;
    public int y;
    public int width;
    public int height;

    public OVwSymbolPosition()
    {
    }

    OVwSymbolPosition(MsgChannel c)
    {
	x = c.receive();
	y = c.receive();
	width = c.receive();
	height = c.receive();
    }

    int getTypeCode() { return Msg.T_POSITION; }

    void send(MsgChannel c)
    {
	c.send(x);
	c.send(y);
	c.send(width);
	c.send(height);
    }
}
