/*
 * Base activity that reports each page entry on resume and each exit on pause to both EventTracker
 * and Umeng's MobclickAgent, each time after the superclass call.
 */
package tv.galsania.edu.art.activity;

import tv.galsania.edu.art.analytics.EventTracker;

public class StatisticsActivity extends BaseThemeActivity {
	@Override
	protected void onPause() {
		super.onPause();
		EventTracker.trackPageExit(this);
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		EventTracker.trackPageEnter(this);
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
}
