package yusi.app;

import android.content.Context;

/**
 * The app's Application as the tests start it (Robolectric takes a "Test" class beside the
 * manifest's): unchanged, but with the native library folder that a device gives every app and
 * Robolectric leaves unset, which Fresco's library loader reads at start-up.
 */
public class TestAppApplication extends AppApplication {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        if (getApplicationInfo().nativeLibraryDir == null) {
            getApplicationInfo().nativeLibraryDir = getApplicationInfo().dataDir + "/lib";
        }
    }
}
