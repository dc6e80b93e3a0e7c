package hp.ov.session;

import java.applet.Applet;
import java.util.Locale;

/**
 * The session of the page that started the applet: its session id and its language, a POSIX
 * name such as C or ja_JP.SJIS.
 */
public class Session
{
	private static String lang = null;	// POSIX language name, null when the page names none

	public Session(Applet applet) throws NoSessionException
	{
		String l = applet.getParameter("Lang");
		if (l != null)
			lang = l;
		if (applet.getParameter("SessionID") == null)
			throw new NoSessionException();
	}

	// -- getLocale()
	// The locale of the language name; the default locale without one.
	public static Locale getLocale()
	{
		if (lang == null)
			return Locale.getDefault();
		String name = lang;
		int dot = name.indexOf('.');
		if (dot >= 0)
			name = name.substring(0, dot);
		if (name.equals("C") || name.equals("POSIX"))
			return Locale.ENGLISH;
		int bar = name.indexOf('_');
		if (bar < 0)
			return new Locale(name);
		return new Locale(name.substring(0, bar), name.substring(bar + 1));
	}

	// -- getJavaConverter()
	// The codeset part of the language name, C for the C locale, null without one.
	public static String getJavaConverter()
	{
		if (lang == null)
			return null;
		if (lang.equals("C"))
			return "C";
		int dot = lang.indexOf('.');
		return (dot < 0) ? null : lang.substring(dot + 1);
	}
}
