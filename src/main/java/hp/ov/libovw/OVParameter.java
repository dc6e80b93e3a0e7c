package hp.ov.libovw;

/**
 * A value that travels on a MsgChannel: send() writes the fields, and each subclass has a
 * constructor taking a MsgChannel that reads them back in the same order.
 */
public abstract class OVParameter
{
    abstract int getTypeCode();

    abstract void send(MsgChannel c);
}
