/*
 * Draws a circular status marker in one of three looks chosen by status, always over a light
 * filled background disc. Empty shows a grey outline, half shows an accent-filled left half with
 * an accent outline, and full shows a solid accent disc. The outline width equals the display
 * density, which is one dp in pixels.
 */
package tv.galsania.edu.art.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

public class CircleStatusView extends View {

    public static final int STATUS_EMPTY = 0;
    public static final int STATUS_HALF = 1;
    public static final int STATUS_FULL = 2;

    public static final int COLOR_GREY = 0xFFC6C6C6;
    public static final int COLOR_BACKGROUND = 0xFFFAFAFA;
    public static final int COLOR_ACCENT = 0xFF01B6FB;

    private int status;

    private float density;

    public CircleStatusView(Context context) {
        super(context);
        initDensity();
    }

    public CircleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDensity();
    }

    public CircleStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDensity();
    }

    /**
     * Reads the density from the default display's metrics through WindowManager, and draw uses it
     * as the outline width.
     */
    private void initDensity() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        density = displayMetrics.density;
    }

    /**
     * Any value other than STATUS_HALF or STATUS_FULL draws the empty look.
     */
    public void setStatus(int status) {
        this.status = status;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        RectF bounds = new RectF(0, 0, getWidth(), getHeight());
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);

        //draw background
        paint.setColor(COLOR_BACKGROUND);
        paint.setStrokeWidth(density);
        canvas.drawOval(bounds, paint);

        if (status == STATUS_HALF) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(COLOR_ACCENT);
            // Angles start at 3 o'clock and run clockwise, so starting at 90 and sweeping 180
            // fills from the bottom through the left side to the top, which is the left half.
            // useCenter closes it as a pie wedge.
            canvas.drawArc(bounds, 90f, 180f, true, paint);

            paint.setStyle(Paint.Style.STROKE);
            // Insetting by half the stroke keeps the whole outline inside the view. At density 2,
            // the oval moves in 1 px on each side for a 2 px stroke.
            bounds.inset(density / 2f, density / 2f);
            canvas.drawOval(bounds, paint);
        } else if (status == STATUS_FULL) {
            paint.setColor(COLOR_ACCENT);
            canvas.drawOval(bounds, paint);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(COLOR_GREY);
            bounds.inset(density / 2f, density / 2f);
            canvas.drawOval(bounds, paint);
        }
    }
}
