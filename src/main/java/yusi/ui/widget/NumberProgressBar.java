/*
 * Draws a thicker line for the reached part, then the integer percentage label, then a thinner
 * line for the rest. The label moves along the bar as progress grows. setMax and setProgress clamp
 * their values and invalidate, and onDraw derives everything from progress and max.
 */
package yusi.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A progress bar that writes its percentage at the head of the bar.
 */
public class NumberProgressBar extends View {
    private final Paint reached = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreached = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int max = 100;
    private int progress;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        reached.setColor(0xff1fb5ad);
        reached.setStrokeWidth(2 * density);
        unreached.setColor(0xffcccccc);
        unreached.setStrokeWidth(density);
        text.setColor(0xff1fb5ad);
        text.setTextSize(10 * density);
    }

    public void setMax(int max) {
        // max is kept at 1 or more so the divisions in onDraw never divide by zero, and progress
        // is lowered if it now exceeds max.
        this.max = Math.max(1, max);
        this.progress = Math.min(this.progress, this.max);
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is one and a half times the text size so the label fits, unless the parent's
        // spec overrides it.
        int h = (int) (text.getTextSize() * 1.5f);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer division truncates, so 1 of 3 gives 33%.
        String label = progress * 100 / max + "%";
        float labelWidth = text.measureText(label);
        float y = getHeight() / 2f;
        // Only the width minus the label's width is spread over the range, so at full progress the
        // label ends at the right edge. For example, width 300, label 30 and progress 50 of 100
        // put the head at 135.
        float head = (getWidth() - labelWidth) * progress / max;
        canvas.drawLine(0, y, head, y, reached);
        // Moves the baseline by half of ascent plus descent so the text is centred vertically on
        // the line.
        canvas.drawText(label, head, y - (text.descent() + text.ascent()) / 2, text);
        canvas.drawLine(head + labelWidth, y, getWidth(), y, unreached);
    }
}
