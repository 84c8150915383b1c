/*
 * Extends ProgressWheel by drawing an icon over the wheel: the start icon while the state is
 * paused and the pause icon for every other state, including the initial one. setState stores the
 * state and redraws.
 */
package yusi.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import yusi.R;
import yusi.data.db.download.DownloadInfo;
import video.player.ProgressWheel;

public class DownloadWheel extends ProgressWheel {
    private DownloadInfo.DownloadState state = DownloadInfo.DownloadState.StateInit;

    private final Drawable pauseIcon = getResources().getDrawable(R.drawable.ic_pause_inner);

    private final Drawable startIcon = getResources().getDrawable(R.drawable.ic_start_inner);

    private Paint paint = new Paint();

    public DownloadWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Drawable drawable = state == DownloadInfo.DownloadState.StatePause ? startIcon : pauseIcon;
        // Both icons must be BitmapDrawables for this cast; the offsets center the icon by its
        // intrinsic size, so a 48 px icon in a 120 px view starts at 36.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        canvas.drawBitmap(bitmap,
                (getWidth() - drawable.getIntrinsicWidth()) / 2,
                (getHeight() - drawable.getIntrinsicHeight()) / 2,
                paint
        );
    }

    /**
     * Sets the download state and redraws the view.
     *
     * @param state the new download state
     */
    public void setState(DownloadInfo.DownloadState state) {
        this.state = state;
        invalidate();
    }
}
