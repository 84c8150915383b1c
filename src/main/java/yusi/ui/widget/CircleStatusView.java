/*
 * Draws a ring and, depending on the stored status, a filled wedge that starts at the top.
 * setStatus stores the value and invalidates, and onDraw reads it. A value of 0 or less draws only
 * the ring, 1 draws half, and any value of 2 or more draws a full disc.
 */
package yusi.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A learning-progress circle: 0 not started (empty ring), 1 in progress (half filled),
 * 2 finished (filled).
 */
public class CircleStatusView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int status;

    public CircleStatusView(Context context) {
        super(context);
    }

    public CircleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStatus(int status) {
        this.status = status;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the shorter side but at least 2 px, so a 48x48 view gets 4.8
        // and a 15x15 view gets 2. The oval is inset by the full stroke so the ring stays inside
        // the bounds.
        float stroke = Math.max(2, Math.min(getWidth(), getHeight()) / 10f);
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(0xff1fb5ad);
        paint.setStrokeWidth(stroke);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawOval(oval, paint);
        if (status > 0) {
            paint.setStyle(Paint.Style.FILL);
            // -90 degrees starts the sweep at twelve o'clock. With useCenter true the arc is a
            // filled wedge, and 180 degrees covers the right half.
            canvas.drawArc(oval, -90, status >= 2 ? 360 : 180, true, paint);
        }
    }
}
