package tv.galsania.edu.art.util;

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
	 * The colour in text such as "#ff6600" or "ff6600"; black when there is none.
	 */
	public static int parseColor(String text) {
		try {
			return Color.parseColor(text.startsWith("#") ? text : "#" + text);
		} catch (RuntimeException e) {
			return Color.BLACK;
		}
	}
}
