package tv.galsania.edu.art.util;

import java.util.Locale;

/**
 * Lengths of time as the screens show them.
 */
public final class TimeUtil {
	private TimeUtil() {
	}

	/**
	 * A length in seconds as minutes and seconds ("02:05"), with hours first when it has any
	 * ("1:02:05").
	 */
	public static String formatSeconds(int seconds) {
		int h = seconds / 3600;
		int m = seconds / 60 % 60;
		int s = seconds % 60;
		return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
	}
}
