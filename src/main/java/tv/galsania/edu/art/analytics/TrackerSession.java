package tv.galsania.edu.art.analytics;

import android.content.Context;

import com.umeng.a.g;

public class TrackerSession {
    private static final String tag = TrackerSession.class.getName();

    public static void startSession(Context context) {
        g.c(context);
    }
}
