package tv.galsania.edu.art.util;

import android.content.SharedPreferences;

import tv.galsania.edu.art.EduApplication;

/**
 * Holds the application's settings for the whole process; made once by EduApplication.
 */
public final class CacheManager {

	private static CacheManager instance;

	public final AppSettings appSettings;

	/**
	 * The personal background's preferences (its day of last fetch and its file path).
	 */
	public final SharedPreferences prefs;

	public CacheManager(EduApplication app) {
		appSettings = new AppSettings(app);
		prefs = appSettings.autoBgPrefs;
		instance = this;
	}

	public static CacheManager getInstance() {
		return instance;
	}

	/**
	 * The cache file of a background picture: named after the URL's file name, so one URL always
	 * maps to one file, and a path maps to itself.
	 */
	public static String getBgPath(String url) {
		return AppSettings.buildAutoBgPath(url);
	}

	public void setPersonalBg(String path) {
		appSettings.saveAutoBgPath(path);
	}
}
