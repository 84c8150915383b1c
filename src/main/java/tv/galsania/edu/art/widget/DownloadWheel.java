/*
 * Draws a start or pause icon centred over a ProgressWheel, chosen from the download state passed
 * to setState.
 */
package tv.galsania.edu.art.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.db.download.DownloadInfo;

public class DownloadWheel extends ProgressWheel {
    private final Drawable pauseIcon = getResources().getDrawable(R.drawable.ic_pause_inner);
    private final Drawable startIcon = getResources().getDrawable(R.drawable.ic_start_inner);
    private Paint paint = new Paint();
    //当前下载状态
    private DownloadInfo.DownloadState state = DownloadInfo.DownloadState.StateInit;

    public DownloadWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable icon;
        if (state == DownloadInfo.DownloadState.StatePause) {
            icon = startIcon;//暂停状态显示开始图标
        } else {
            icon = pauseIcon;
        }
        // Both drawables must be BitmapDrawables or this cast throws; the bitmap is drawn
        // unscaled, so a 100 px wide view and a 40 px wide icon put its left edge at 30.
        canvas.drawBitmap(
                ((BitmapDrawable) icon).getBitmap(),
                (getWidth() - icon.getIntrinsicWidth()) / 2,
                (getHeight() - icon.getIntrinsicHeight()) / 2,
                paint
        );
    }

    public void setState(DownloadInfo.DownloadState state) {
        // invalidate makes the newly chosen icon appear on the next draw.
        this.state = state;
        invalidate();
    }
}
