package tv.galsania.edu.art.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Environment;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;

import tv.galsania.edu.art.EduApplication;

/**
 * 应用程序数据
 *
 */
public final class AppSettings {
	/**
	 * Held weakly so this static field does not keep the application alive; getInstance depends on
	 * the constructor having run first.
	 */
	private static WeakReference<EduApplication> applicationRef;

	public SharedPreferences userInfoPrefs, configPrefs, autoBgPrefs, adPrefs;

	/**
	 * Opens the four preference files and records total memory under "memsize", which getSkinType
	 * reads when no skin is set.
	 */
	public AppSettings(EduApplication app) {
		userInfoPrefs = app.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		configPrefs = app.getSharedPreferences("config", Context.MODE_PRIVATE);
		autoBgPrefs = app.getSharedPreferences("autoBg", Context.MODE_PRIVATE);
		adPrefs = app.getSharedPreferences("ad", Context.MODE_PRIVATE);

		applicationRef = new WeakReference<EduApplication>(app);

		long memSize = BitmapUtils.getTotalMemory();
		configPrefs.edit().putLong("memsize", memSize).commit();
	}

	public static AppSettings getInstance() {
		// Throws NullPointerException if no AppSettings was constructed yet or the application has
		// been collected.
		return applicationRef.get().getAppState();
	}

	public static String buildAutoBgPath(String path) {
		// Handles both separator kinds; with neither present fileStart is -1, so the whole string
		// is kept as the file name.
		int fileStart = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
		// An empty path, or one ending in a separator, has no file name and falls back to
		// "autobg".
		if (fileStart + 1 >= path.length()) {
			path = "autobg";
		} else {
			path = path.substring(fileStart + 1);
		}
		return Environment.getExternalStorageDirectory() + "/"
				+ ApiUrls.getTempDir() + path;
	}

	public final void setUsername(String username) {
		Editor edit = userInfoPrefs.edit();
		edit.putString("username", username);
		edit.commit();
	}

	/**
	 * 当前登录的帐号
	 */
	public final String getUsername() {
		return userInfoPrefs.getString("username", null);
	}

	public final void setNickname(String nickname) {
		 Editor edit = userInfoPrefs.edit();
		 edit.putString("nickname", nickname);
		 edit.commit();
	}

	/**
	 * 获取SessionId
	 */
	public final String getSessionId() {
		return userInfoPrefs.getString("user_sessionid", null);
	}

	/**
	 * 保存SessionId
	 */
	public final void setSessionId(String sessionId) {
		Editor edit = userInfoPrefs.edit();
		edit.putString("user_sessionid", sessionId);
		edit.commit();
	}

	/**
	 * 保存登录用户
	 */
	public final void setUser(String userid, String username) {
		Editor edit = userInfoPrefs.edit();
		edit.putString("userid", userid);
		edit.putString("username", username);
		edit.commit();
	}

	/**
	 * 当前登录用户的id，未登录为null
	 */
	public final String getUserId() {
		return userInfoPrefs.getString("userid", null);
	}

	/**
	 * 登录状态：0未登录，1帐号登录，2微信登录
	 */
	public final void setLoginState(int state) {
		userInfoPrefs.edit().putInt("login_state", state).commit();
	}

	public final int getLoginState() {
		return userInfoPrefs.getInt("login_state", 0);
	}

	/**
	 * 退出登录时清除用户信息
	 */
	public final void clearUserInfo() {
		userInfoPrefs.edit().clear().commit();
	}

	public final void setUserTicketId(int ticketId) {
		userInfoPrefs.edit().putInt("user_ticket_id", ticketId).commit();
	}

	public final void setLatestTvid(int tvid) {
		configPrefs.edit().putInt("latest_tvid", tvid).commit();
	}

	public final int getTvid() {
		return configPrefs.getInt("latest_tvid", 0);
	}

	public final int getVersion() {
		return configPrefs.getInt("version", 0);
	}

	public final String getFaceUrl() {
		// The face URL is keyed per account, e.g. user "amy" reads "face_amy"; with no user logged
		// in the key is "face_null".
		String username = "face_" + getUsername();
		return userInfoPrefs.getString(username, null);
	}

	/**
	 * Read-then-write with no locking, so concurrent callers can lose an increment.
	 */
	public final void incrementTimes() {
		int times = configPrefs.getInt("times", 0);
		configPrefs.edit().putInt("times", times + 1).commit();
	}

	public final void saveAutoBgPath(String path) {
		autoBgPrefs.edit().putString("path", buildAutoBgPath(path)).commit();
	}

	/**
	 * Returns true only when today already has 3 or more counted uses; the first call on a new day
	 * resets the count and returns false.
	 */
	public final boolean isDailyLimitReached() {
		boolean ret = false;
		// The date as a yyyyMMdd integer, e.g. 20240315, so later days compare numerically
		// greater.
		int date = Integer.valueOf((new SimpleDateFormat("yyyyMMdd"))
				.format(new java.util.Date()));
		int oldDate = configPrefs.getInt("date", 0);
		int times = configPrefs.getInt("times", 0);
		if (oldDate < date) {
			Editor edit = configPrefs.edit();
			edit.putInt("date", date).commit();
			edit.putInt("times", 0).commit();
			ret = true;
		} else {
			ret = times < 3;
		}

		// ret is true after a reset or when under the limit, so both cases return false.
		return !ret && configPrefs.getInt("times", 0) >= 3;
	}

	public final String getMac() {
		return configPrefs.getString("mac", null);
	}

	/**
	 * 获取皮肤类型
	 */
	public final int getSkinType() {
		int ret = configPrefs.getInt("skin", 0);
		if (ret == 0) {
			// "memsize" is compared against 1000000; below that skin 1 is picked, otherwise skin
			// 2.
			boolean isLowMemory = configPrefs.getLong("memsize", 0) < 1000000;
			ret = isLowMemory ? 1 : 2;
		}
		return ret;
	}

	/**
	 * The settings screen's notification switch (on until turned off): the hourly message alarms and
	 * the pushed messages show only while it is on.
	 */
	public final boolean isNotifyEnabled() {
		return configPrefs.getBoolean("notify_enabled", true);
	}

	public final void setNotifyEnabled(boolean enabled) {
		configPrefs.edit().putBoolean("notify_enabled", enabled).commit();
	}

	/** Whether the players start a video on their own (on until turned off in the settings). */
	public final boolean isAutoPlay() {
		return configPrefs.getBoolean("auto_play", true);
	}

	public final void setAutoPlayEnabled(boolean enabled) {
		configPrefs.edit().putBoolean("auto_play", enabled).commit();
	}

	/** The clarity the viewer last chose for videos; null before any choice. */
	public final String getClarity() {
		return configPrefs.getString("clarity", null);
	}

	public final void setClarity(String clarity) {
		configPrefs.edit().putString("clarity", clarity).commit();
	}

	/** The chat groups whose messages bring no notification, kept across starts. */
	public final void setNoNotifyGroup(java.util.List<String> groups) {
		configPrefs.edit().putString("no_notify_group", android.text.TextUtils.join(",", groups)).commit();
	}

	/** A master class's sign-up list not yet paid for (JSON), kept per class; null when none. */
	public final String getMasterSignupRecords(long id) {
		return userInfoPrefs.getString("master_signup_" + id, null);
	}

	public final void saveMasterSignupRecords(long id, String json) {
		userInfoPrefs.edit().putString("master_signup_" + id, json).commit();
	}

	/**
	 * Whether exercises open by themselves during a course's video: below 0 not chosen (the
	 * service's setting decides), 0 off, above 0 on.
	 */
	public final int getExerciseSetting() {
		return configPrefs.getInt("auto_exercise", -1);
	}

	/**
	 * The video file of an exam item (lesson, exam and item ids) whose upload was begun and may be
	 * resumed; null when there is none.
	 */
	public final String getSavedPath(String lessonId, String aid, String ecid) {
		return configPrefs.getString("upload_" + lessonId + "_" + aid + "_" + ecid, null);
	}

	public final void setUploadInfo(String lessonId, String aid, String ecid, String path) {
		configPrefs.edit().putString("upload_" + lessonId + "_" + aid + "_" + ecid, path).commit();
	}

	/** Forgets the exam item's file: nothing of it is left to resume. */
	public final void setUploadInfo(String lessonId, String aid, String ecid) {
		configPrefs.edit().remove("upload_" + lessonId + "_" + aid + "_" + ecid).commit();
	}
}
