package com.umeng.a;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * Stand-in for the renamed Umeng MobclickAgent: hands on to the served
 * com.umeng.analytics:analytics 6.1.4.
 */
public final class g {
	/** setDebugMode(debug) */
	public static void a(boolean debug) {
		MobclickAgent.setDebugMode(debug);
	}

	/** Pages are reported by the app itself (a/b with a name), so the SDK's own activity tracking is off. */
	public static void a() {
		MobclickAgent.openActivityDurationTrack(false);
	}

	/** Starts the analytics session in normal mode. */
	public static void c(Context context) {
		MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
	}

	/** onPause(context) */
	public static void a(Context context) {
		MobclickAgent.onPause(context);
	}

	/** onResume(context) */
	public static void b(Context context) {
		MobclickAgent.onResume(context);
	}

	/** onPageStart(page) */
	public static void a(String page) {
		MobclickAgent.onPageStart(page);
	}

	/** onPageEnd(page) */
	public static void b(String page) {
		MobclickAgent.onPageEnd(page);
	}

	/** onEvent(context, event) */
	public static void a(Context context, String event) {
		MobclickAgent.onEvent(context, event);
	}

	/** onEvent(context, event, values) */
	public static void a(Context context, String event, Map<String, String> values) {
		MobclickAgent.onEvent(context, event, values);
	}

	/** onEventValue(context, event, values, value) */
	public static void a(Context context, String event, Map<String, String> values, int value) {
		MobclickAgent.onEventValue(context, event, values, value);
	}
}
