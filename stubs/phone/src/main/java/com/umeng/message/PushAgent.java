/*
 * Stand-in for Umeng push's PushAgent: one agent per app. No push channel exists on this host;
 * onAppStart records the start that the push SDK would report.
 */
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent instance;

    private final Context context;
    private int appStarts;

    private PushAgent(Context context) {
        this.context = context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context.getApplicationContext());
        }
        return instance;
    }

    public void onAppStart() {
        appStarts++;
    }
}
