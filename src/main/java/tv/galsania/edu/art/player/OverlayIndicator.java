package tv.galsania.edu.art.player;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import tv.galsania.edu.art.R;

/**
 * The brightness or volume shown over the player while it is dragged: an icon and a bar, in the
 * middle of the screen, which lets touches through to the player.
 */
public class OverlayIndicator extends PopupWindow {
    private final Activity activity;
    private final ProgressBar progressBar;

    public OverlayIndicator(Activity activity, int iconResId) {
        this.activity = activity;
        setWidth(activity.getResources().getDimensionPixelOffset(R.dimen.player_dialog_progress_width));
        setHeight(activity.getResources().getDimensionPixelOffset(R.dimen.player_dialog_progress_height));
        View contentView = LayoutInflater.from(activity).inflate(R.layout.player_dialog_progress, null);
        setContentView(contentView);
        ((ImageView) contentView.findViewById(R.id.image)).setImageResource(iconResId);
        progressBar = (ProgressBar) contentView.findViewById(R.id.progress);
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(false);
        setTouchable(false);
        setOutsideTouchable(true);
    }

    public void show() {
        if (!isShowing()) {
            showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * progress is a level from 0 to 100, as the player's brightness and volume events give it: 25
     * fills a quarter.
     */
    public void setProgress(float progress) {
        progressBar.setProgress((int) (progress * progressBar.getMax() / 100));
    }
}
