package tv.galsania.edu.art.util;

import android.content.Context;
import android.graphics.Color;

/**
 * Conversions of the values the service sends as text.
 */
public final class ColorUtil {
	private ColorUtil() {
	}

	/**
	 * The number in text, e.g. "0000" gives 0; 0 when there is none.
	 */
	public static int toInt(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/**
	 * The whole number in text, e.g. "7002" gives 7002; 0 when there is none.
	 */
	public static long toLong(String text) {
		try {
			return Long.parseLong(text.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/**
	 * A duration in seconds from its text: seconds ("600") or minutes and seconds, with hours
	 * first where given ("10:00", "1:02:03"); 0 when there is none.
	 */
	public static int parseDuration(String text) {
		int seconds = 0;
		try {
			for (String part : text.trim().split(":")) {
				seconds = seconds * 60 + Integer.parseInt(part.trim());
			}
		} catch (RuntimeException e) {
			return 0;
		}
		return seconds;
	}

	/**
	 * The decimal number in text, e.g. "12.50" gives 12.5; 0 when there is none.
	 */
	public static double toDouble(String text) {
		try {
			return Double.parseDouble(text.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/**
	 * Whether a link's flag is set ("1" or "true"); false when there is none.
	 */
	public static boolean parseBoolean(String text) {
		return text != null && ("1".equals(text.trim()) || "true".equalsIgnoreCase(text.trim()));
	}

	/**
	 * The colour in text such as "#ff6600" or "ff6600"; black when there is none.
	 */
	public static int parseColor(String text) {
		try {
			return Color.parseColor(text.startsWith("#") ? text : "#" + text);
		} catch (RuntimeException e) {
			return Color.BLACK;
		}
	}

	/**
	 * Whether text reads as an e-mail address (name@host.domain); false for null.
	 */
	public static boolean isEmail(String text) {
		return text != null && text.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}

	/**
	 * A length in dp as whole pixels of the screen.
	 */
	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * The height of the system's status bar in pixels; 0 where the system names none.
	 */
	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	/**
	 * The lines of a text list, one a line; the default when there is none.
	 */
	public static String orDefault(String[] lines, String defaultText) {
		if (lines == null || lines.length == 0) {
			return defaultText;
		}
		StringBuilder text = new StringBuilder();
		for (String line : lines) {
			if (text.length() > 0) {
				text.append('\n');
			}
			text.append(line);
		}
		return text.toString();
	}
}
