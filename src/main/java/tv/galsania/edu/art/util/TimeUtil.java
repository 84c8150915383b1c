package tv.galsania.edu.art.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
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

	/**
	 * A moment (ms since 1970) as a list shows it: the time of day for today ("14:05"), the day and
	 * time within this year ("03-18 14:05"), else the date ("2025-03-18").
	 */
	public static String formatTime(long millis) {
		Calendar now = Calendar.getInstance();
		Calendar then = Calendar.getInstance();
		then.setTimeInMillis(millis);
		String pattern;
		if (then.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
			pattern = "yyyy-MM-dd";
		} else if (then.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR)) {
			pattern = "MM-dd HH:mm";
		} else {
			pattern = "HH:mm";
		}
		return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
	}
}
