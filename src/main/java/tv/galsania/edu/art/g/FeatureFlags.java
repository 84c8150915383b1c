package tv.galsania.edu.art.g;

import tv.galsania.edu.art.util.AppSettings;

/**
 * Switches kept in the app's config preferences.
 */
public final class FeatureFlags {

	private static final String OFFLINE_CACHE = "offline_cache";

	/**
	 * The player plays through the offline cache only when the setting turns it on; it is off by
	 * default.
	 */
	public static boolean isOfflineCacheEnabled() {
		return AppSettings.getInstance().configPrefs.getBoolean(OFFLINE_CACHE, false);
	}
}
