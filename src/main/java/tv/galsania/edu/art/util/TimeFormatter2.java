package tv.galsania.edu.art.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times of comments as lists show them: the hour today, month and day this year, else the date.
 */
public final class TimeFormatter2 {
	private TimeFormatter2() {
	}

	/**
	 * time is "yyyy-MM-dd HH:mm[:ss]"; text that is no such time comes back as it is.
	 */
	public static String format(String time) {
		if (time == null) {
			return "";
		}
		Date date;
		try {
			date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(time);
		} catch (ParseException e) {
			return time;
		}
		Calendar then = Calendar.getInstance();
		then.setTime(date);
		Calendar now = Calendar.getInstance();
		String pattern = then.get(Calendar.YEAR) != now.get(Calendar.YEAR) ? "yyyy-MM-dd"
				: then.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR) ? "MM-dd" : "HH:mm";
		return new SimpleDateFormat(pattern, Locale.US).format(date);
	}
}
