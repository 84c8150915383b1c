package tv.galsania.edu.art.g;

import tv.galsania.edu.art.util.AppSettings;

/**
 * First-run settings kept in the app's config preferences.
 */
public final class ConfigManager {

	private static final String PLAYER_GUIDE_SHOWN = "player_guide_shown";

	private static final ConfigManager instance = new ConfigManager();

	public static ConfigManager getInstance() {
		return instance;
	}

	/**
	 * The player's guide shows until it has been shown once.
	 */
	public boolean shouldShowPlayerGuide() {
		return !AppSettings.getInstance().configPrefs.getBoolean(PLAYER_GUIDE_SHOWN, false);
	}

	public void markPlayerGuideShown() {
		AppSettings.getInstance().configPrefs.edit().putBoolean(PLAYER_GUIDE_SHOWN, true).commit();
	}

	/**
	 * Forgets the signed-in user kept here (session, name, chosen face), as a sign-out elsewhere
	 * asks.
	 */
	public void reset() {
		AppSettings.getInstance().clearUserInfo();
	}
}
