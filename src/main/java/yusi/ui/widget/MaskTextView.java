package yusi.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text button that darkens while pressed or disabled, so a tap and a locked state both show.
 */
public class MaskTextView extends TextView {
    private static final int MASK = Color.argb(0x40, 0, 0, 0);

    public MaskTextView(Context context) {
        super(context);
    }

    public MaskTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isPressed() || !isEnabled()) {
            canvas.drawColor(MASK);
        }
    }
}
