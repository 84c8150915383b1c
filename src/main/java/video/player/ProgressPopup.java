/*
 * A small popup that cannot be touched and shows an icon above a progress bar. Its size comes from
 * fixed dimensions and its icon from the constructor argument. showAt centres it with
 * Gravity.CENTER, and setProgress turns a fraction into the bar's integer progress.
 */
package video.player;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import yusi.R;

public class ProgressPopup extends PopupWindow {
    ProgressBar progressBar;

    public ProgressPopup(Context context, int iconResId) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        setWidth(context.getResources().getDimensionPixelOffset(R.dimen.player_dialog_progress_width));
        setHeight(context.getResources().getDimensionPixelOffset(R.dimen.player_dialog_progress_height));
        View contentView = LayoutInflater.from(context).inflate(R.layout.player_dialog_progress, null);
        setContentView(contentView);
        ImageView imageView = (ImageView) contentView.findViewById(R.id.image);
        imageView.setImageResource(iconResId);
        progressBar = (ProgressBar) contentView.findViewById(R.id.progress);
        // Colour 0 is a fully transparent background, so only the layout's own drawing shows.
        setBackgroundDrawable(new ColorDrawable(0));
        // Because the popup is neither focusable nor touchable, it never takes focus and touches
        // pass through to the window below.
        setFocusable(false);
        setTouchable(false);
        setOutsideTouchable(true);
    }

    public void showAt() {
        showAtLocation(progressBar, Gravity.CENTER, 0, 0);
    }

    // progress is a fraction of the bar's maximum.
    public void setProgress(float progress) {
        // The fraction is multiplied by the bar's max and truncated: 0.257 with max 100 gives 25;
        // values outside 0 to 1 give progress outside the bar's range.
        progressBar.setProgress((int) (progress * progressBar.getMax()));
    }
}
