package tv.galsania.edu.art.util;

import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * What the device's screen is: a large one (a tablet or a TV, 600dp and more on its short side),
 * and whether it stands landscape.
 */
public final class DeviceUtils {
	private DeviceUtils() {
	}

	public static boolean isTablet() {
		return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
	}

	public static boolean isLandscape() {
		return Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}
}
