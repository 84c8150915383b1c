package media.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.WindowManager;

/**
 * Colours an activity's status bar while tinting is on.
 */
public class StatusBarTinter {
    private final Activity activity;
    private boolean enabled;
    private int color = Color.BLACK;
    private float alpha = 1.0F;

    public StatusBarTinter(Activity activity) {
        this.activity = activity;
    }

    public void setTintEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTintColor(int color) {
        if (enabled && Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(color);
        }
    }

    /**
     * The status bar's colour, shown at the alpha last set.
     */
    public void setStatusBarColor(int color) {
        this.color = color;
        applyStatusBar();
    }

    /**
     * 0 leaves the status bar see-through, 1 shows its colour solid.
     */
    public void setStatusBarAlpha(float alpha) {
        this.alpha = alpha;
        applyStatusBar();
    }

    private void applyStatusBar() {
        if (enabled && Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(Color.argb(Math.round(alpha * 255), Color.red(color), Color.green(color), Color.blue(color)));
        }
    }
}
