/*
 * Stand-in for Fresco's entry point. The served Fresco (1.13) cannot start under Robolectric: its
 * SoLoader needs the APK's native library folder, which the host does not have. The app only
 * initializes it (its pictures go through Universal Image Loader), so this keeps the context the
 * image pipeline would use.
 */
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public class Fresco {
    private static Context context;

    public static void initialize(Context context) {
        Fresco.context = context.getApplicationContext();
    }

    public static boolean hasBeenInitialized() {
        return context != null;
    }
}
