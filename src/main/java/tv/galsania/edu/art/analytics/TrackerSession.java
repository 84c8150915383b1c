/*
 * Sets the MobclickAgent analytics scenario type to the normal mode for the given context when
 * startSession is called.
 */
package tv.galsania.edu.art.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class TrackerSession {
    private static final String tag = TrackerSession.class.getName();

    public static void startSession(Context context) {
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }
}
