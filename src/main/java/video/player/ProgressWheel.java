/*
 * On each onDraw, draws a faint full ring and then one of two arcs: a 90-degree arc that follows
 * the clock while spinning, or a fixed arc of progress degrees. The text is drawn centred on top.
 * Spinning keeps itself going by asking for another redraw about every 16 ms from onDraw.
 * setProgress and stopSpinning end the spinning by clearing the flag.
 */
package video.player;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring with a turning arc and a short text in the middle (the loading speed while a video
 * buffers); spin() or startSpinning() sets the arc turning, setProgress shows a fixed share.
 */
public class ProgressWheel extends View {
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private String text = "";
    private boolean spinning;
    private int progress;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        rimPaint.setStyle(Paint.Style.STROKE);
        // Strokes are scaled by display density, so both rings are 3 dp thick on any screen.
        rimPaint.setStrokeWidth(3 * density);
        rimPaint.setColor(0x44ffffff);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(3 * density);
        barPaint.setColor(0xff1fb5ad);
        textPaint.setColor(0xffffffff);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(String text) {
        // null becomes "" so drawText always gets a string.
        this.text = text == null ? "" : text;
        invalidate();
    }

    /**
     * degrees is the sweep from the top, clockwise; 90 draws a quarter ring. Setting it also stops
     * any spinning.
     */
    public void setProgress(int degrees) {
        spinning = false;
        progress = degrees;
        invalidate();
    }

    public void spin() {
        spinning = true;
        invalidate();
    }

    public void startSpinning() {
        spin();
    }

    public void stopSpinning() {
        spinning = false;
        progress = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by the stroke width so the stroke is not clipped at the view's edges.
        float inset = rimPaint.getStrokeWidth();
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(oval, 0, 360, false, rimPaint);
        if (spinning) {
            // The angle advances one degree every 3 ms, a full turn every 1080 ms. For example, at
            // 3000 ms the angle is 1000 % 360 = 280, so the arc starts at 190 degrees.
            long angle = (System.currentTimeMillis() / 3) % 360;
            // Subtracting 90 puts angle 0 at the top. The delayed invalidate schedules the next
            // frame, so the spin runs only while onDraw keeps being called.
            canvas.drawArc(oval, angle - 90, 90, false, barPaint);
            postInvalidateDelayed(16);
        } else if (progress > 0) {
            // A progress of 0 or less draws no arc, only the rim.
            canvas.drawArc(oval, -90, progress, false, barPaint);
        }
        // The baseline is shifted by half of descent plus ascent, so the text's middle sits on the
        // view's centre.
        canvas.drawText(text, getWidth() / 2f, getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
