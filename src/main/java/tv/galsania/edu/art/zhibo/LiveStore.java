package tv.galsania.edu.art.zhibo;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The live room's small key-value store of the signed-in viewer (session id, name, role), kept in
 * the app's preferences.
 */
public final class LiveStore {
	private static LiveStore instance;

	private final SharedPreferences prefs;

	private LiveStore(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences("live_store", Context.MODE_PRIVATE);
	}

	public static synchronized LiveStore getInstance(Context context) {
		if (instance == null) {
			instance = new LiveStore(context);
		}
		return instance;
	}

	public String getString(String key) {
		return prefs.getString(key, null);
	}

	public void putString(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	public void remove(String key) {
		prefs.edit().remove(key).commit();
	}
}
