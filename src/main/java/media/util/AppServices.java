package media.util;

import android.content.Context;

/**
 * The app-wide services' shared context, set once when the process starts.
 */
public class AppServices {
    private static final AppServices instance = new AppServices();

    private Context context;

    public static AppServices getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
