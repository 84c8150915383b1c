package tv.galsania.edu.art.util;

import tv.galsania.edu.art.EduApplication;

/**
 * Holds the application's settings for the whole process; made once by EduApplication.
 */
public final class CacheManager {

	private static CacheManager instance;

	public final AppSettings appSettings;

	public CacheManager(EduApplication app) {
		appSettings = new AppSettings(app);
		instance = this;
	}

	public static CacheManager getInstance() {
		return instance;
	}
}
