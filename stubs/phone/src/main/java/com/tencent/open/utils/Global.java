/* Stand-in for the QQ open SDK's Global: the running app's package name. */
package com.tencent.open.utils;

import android.app.ActivityThread;

public class Global {
    public static String getPackageName() {
        return ActivityThread.currentApplication().getPackageName();
    }
}
