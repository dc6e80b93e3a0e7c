package hp.ov.jovw;

import hp.ov.session.Session;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 *
 * MsgHandler
 * loads localized messages from the jovwRes resource bundle
 * by a given message ID
 */

public final class MsgHandler {

	public MsgHandler() {}

	public static String getString(int msgId, String defaultMsg) {

		// look for initialized value of the resource bundle

		if (!initialized) {
			// The session locale is read once, on first use; later locale changes do not affect
			// messages.
			rb = MsgHandler.getResourceBundle(MsgHandler.getOvSessionLocale());
			initialized = true;
		}

		// no resource bundle (English locale or bundle not found)

		if (rb == null) {
			return defaultMsg;
		}

		// try to get the message string

		try {
			// Bundle keys are the decimal message ids, so message 68 is looked up as "68".
			return rb.getString(msgId + "");
		}
		catch (Exception e) {
			return defaultMsg;
		}
	}

	public static ResourceBundle getResourceBundle(Locale l) {

		// default to system locale

		if (l == null) {
			l = Locale.getDefault();
		}

		// english locale will return null to allow English hardcoded fields

		if (l.getLanguage().equals("en")) {
			return null;
		}

		// try to return a ResourceBundle

		try {
			// A missing bundle for the locale also yields null and thus the English defaults.
			return ResourceBundle.getBundle("hp.ov.jovw.jovwRes", l);
		}
		catch (Exception e) {
			return null;
		}
	}

	private static Locale getOvSessionLocale() {

		Locale l = null;
		try {
			l = Session.getLocale();
		}
		catch (Exception e) {
			l = null;
		}
		return (l);
	}

	private static ResourceBundle rb = null;
	private static boolean initialized = false;
}
