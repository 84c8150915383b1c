/*
 * A SeekBar that paints white dots over its track at positions supplied by setPoints. Each point
 * is on the same scale as getMax, and changing the points triggers a redraw.
 */
package video.player;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

import yusi.R;

public class PlayerSeekBar extends SeekBar{
    Paint paint = new Paint();
    private int points[];

    public PlayerSeekBar(Context context) {
        this(context, null);
    }

    public PlayerSeekBar(Context paramContext, AttributeSet paramAttributeSet) {
        this(paramContext, paramAttributeSet, 0);
    }

    public PlayerSeekBar(Context paramContext, AttributeSet paramAttributeSet,
                         int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        paint.setColor(0xffffffff);
        paint.setAntiAlias(true);
    }

    public void setPoints(int[] points) {
        this.points = points;
        // Forces onDraw to run with the new markers.
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (points == null) {
            return;
        }
        int height = getHeight();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int radius = getResources().getDimensionPixelOffset(R.dimen.space_3dp);
        for (int i = 0; i < points.length; i++) {
            // Maps each point onto the padded width, offset by one radius. For example, left
            // padding 10, radius 6, width 500, max 100 and point 40 give a center x of 216, with
            // the dot centered vertically.
            canvas.drawCircle(getPaddingLeft() + radius + width * points[i] / getMax(), height / 2, radius, paint);
        }
    }

}
