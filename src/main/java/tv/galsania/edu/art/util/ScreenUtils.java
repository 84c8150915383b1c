package tv.galsania.edu.art.util;

/**
 * Whether the screens are kept landscape: on a large screen (a tablet or a TV) they are.
 */
public final class ScreenUtils {
	private ScreenUtils() {
	}

	public static boolean forceLandscape() {
		return DeviceUtils.isTablet();
	}
}
