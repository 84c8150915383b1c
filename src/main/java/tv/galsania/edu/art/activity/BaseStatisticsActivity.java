/*
 * Base activity that reports each pause and resume to the Umeng MobclickAgent after the
 * framework's own handling, so subclasses get session statistics just by extending it.
 */
package tv.galsania.edu.art.activity;

import android.support.v4.app.FragmentActivity;

public class BaseStatisticsActivity extends FragmentActivity {
    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }
}
