/*
 * Adds an optional filled red dot beside a button's top compound drawable; setRed switches it on
 * or off and redraws.
 */
package tv.galsania.edu.art.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import tv.galsania.edu.art.R;

public class DiscoverButton extends MyRadioButton {
    private boolean red;
    private int dotRadius;
    private Paint redPaint = new Paint();

    public DiscoverButton(Context context) {
        this(context, null);
    }

    public DiscoverButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        redPaint.setColor(0xffff0000);
        redPaint.setAntiAlias(true);
        redPaint.setStyle(Paint.Style.FILL);

        // The gap_small dimension sets both the dot radius and the dot's distance from the top
        // edge in onDraw.
        dotRadius = getResources().getDimensionPixelSize(R.dimen.gap_small);
    }

    public DiscoverButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setRed(boolean red) {
        this.red = red;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until the view has a measured width and a top drawable exists, which is
        // index 1 in left, top, right, bottom order.
        if (red && getMeasuredWidth() > 0) {
            Drawable top = getCompoundDrawables()[1];
            if (top != null) {
                int cx = getMeasuredWidth() / 2;
                //圆心坐标
                int centx = cx + top.getIntrinsicWidth() / 2 + dotRadius;
                // The centre sits one radius past where a horizontally centred icon ends and one
                // radius below the top, so the dot touches the top edge; a 200 px wide view with a
                // 48 px icon and radius 8 gives centre (132, 8).
                canvas.drawCircle(centx, dotRadius, dotRadius, redPaint);
            }
        }
    }
}
