package hp.ov.session;

/**
 * Thrown when the page names no session id.
 */
public class NoSessionException extends Exception
{
}
