/*
 * Carries ints and length-prefixed byte strings over one socket, buffered both ways, and turns
 * every IOException into CONNECTION_LOST. The constructor swaps major versions before any message.
 * Send only fills the buffer, so a request reaches the peer only after flush. Encode and decode
 * turn strings to and from bytes in the channel's charset.
 */
package hp.ov.libovw;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.Charset;

/**
 * One socket to the peer. Both sides announce their major version first. Any failure of the
 * socket throws CONNECTION_LOST.
 */
class MsgChannel
{
    private Socket socket;
    private DataInputStream in;
    private DataOutputStream out;
    private Charset charset;
    private int peerVersion;

    /** enc is a Java converter name; null or an unknown name gives UTF-8. */
    MsgChannel(Socket s, String enc)
    {
	socket = s;
	try {
	    charset = Charset.forName(enc);
	} catch (Exception e) {
	    charset = Charset.forName("UTF-8");
	}
	try {
	    // Turns off Nagle's algorithm so a flushed request leaves at once instead of waiting to be
	    // coalesced.
	    s.setTcpNoDelay(true);
	    in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
	    out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
	    out.writeInt(Msg.myMajorVersion());
	    // Flushes before reading, so the peer gets this side's version first; without it both
	    // sides could block waiting on each other.
	    out.flush();
	    peerVersion = in.readInt();
	} catch (IOException e) {
	    close();
	    throw new LibOvwException(LibOvwException.CONNECTION_LOST);
	}
    }

    int peerMajorVersion() { return peerVersion; }

    void send(int v)
    {
	try {
	    out.writeInt(v);
	} catch (IOException e) {
	    throw new LibOvwException(LibOvwException.CONNECTION_LOST);
	}
    }

    int receive()
    {
	try {
	    return in.readInt();
	} catch (IOException e) {
	    throw new LibOvwException(LibOvwException.CONNECTION_LOST);
	}
    }

    /** A length (-1 for null) and the bytes. */
    void send(byte b[])
    {
	try {
	    // A null array goes out as length -1 alone, and receiveBytes turns any negative length
	    // back into null.
	    out.writeInt(b == null ? -1 : b.length);
	    if (b != null)
		out.write(b);
	} catch (IOException e) {
	    throw new LibOvwException(LibOvwException.CONNECTION_LOST);
	}
    }

    byte[] receiveBytes()
    {
	int len = receive();
	if (len < 0)
	    return null;
	byte b[] = new byte[len];
	try {
	    in.readFully(b);
	} catch (IOException e) {
	    throw new LibOvwException(LibOvwException.CONNECTION_LOST);
	}
	return b;
    }

    byte[] encode(String s) { return s == null ? null : s.getBytes(charset); }

    String decode(byte b[]) { return b == null ? null : new String(b, charset); }

    void flush()
    {
	try {
	    out.flush();
	} catch (IOException e) {
	    throw new LibOvwException(LibOvwException.CONNECTION_LOST);
	}
    }

    void close()
    {
	try {
	    socket.close();
	} catch (IOException e) {
	}
    }
}
