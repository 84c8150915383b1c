package tv.galsania.edu.art.util;

import android.content.SharedPreferences;

/**
 * Settings of the message alarms, kept in the app's "config" preferences: where each alarm stands
 * in its cycle and the server's limit on system messages (how many within how many days).
 */
public final class SettingsManager {

	private static final SettingsManager INSTANCE = new SettingsManager();

	private SettingsManager() {
	}

	public static SettingsManager getInstance() {
		return INSTANCE;
	}

	private SharedPreferences prefs() {
		return AppSettings.getInstance().configPrefs;
	}

	public int getAlarmIndex(int type) {
		return prefs().getInt("alarm_index_" + type, 0);
	}

	public void setAlarmIndex(int type, int index) {
		prefs().edit().putInt("alarm_index_" + type, index).apply();
	}

	public int getConditionTotalNum() {
		return prefs().getInt("notify_total_num", 0);
	}

	public int getConditionExpireDay() {
		return prefs().getInt("notify_expire_day", 0);
	}

	public void setCondition(int totalNum, int expireDay) {
		prefs().edit().putInt("notify_total_num", totalNum).putInt("notify_expire_day", expireDay).apply();
	}
}
