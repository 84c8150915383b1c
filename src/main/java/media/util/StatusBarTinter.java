/*
 * Sets an activity's status bar colour and alpha on API 21 and later, doing nothing on older
 * versions; the colour applies only after setTintEnabled(true), while the alpha setter ignores
 * that flag.
 */
package media.util;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/**
 * Colours an activity's status bar while tinting is on.
 */
public class StatusBarTinter {
    private final Activity activity;
    private boolean enabled;

    public StatusBarTinter(Activity activity) {
        this.activity = activity;
    }

    public void setTintEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 0 hides the status bar colour (the bar is transparent), 1 shows it fully.
     */
    public void setStatusBarAlpha(float alpha) {
        if (Build.VERSION.SDK_INT >= 21) {
            int color = activity.getWindow().getStatusBarColor();
            // Alpha 0.5 gives (int) 127.5 = 127, or 0x7F, in the top byte, kept over the current
            // colour's red, green and blue.
            activity.getWindow().setStatusBarColor(((int) (alpha * 255) << 24) | (color & 0x00ffffff));
        }
    }

    public void setStatusBarColor(int color) {
        setTintColor(color);
    }

    public void setTintColor(int color) {
        if (enabled && Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
