/*
 * Draws text twice. First the layout is drawn with the shared paint set to stroke in the outline
 * colour. Then the normal TextView drawing paints the fill on top, so the outline shows around the
 * glyphs.
 */
package yusi.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text drawn with an outline: the stroke colour around, the solid colour inside.
 */
public class StrokeTextView extends TextView {
    private int strokeColor = 0xff000000;

    public StrokeTextView(Context context) {
        super(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextColorStroke(int color) {
        strokeColor = color;
        invalidate();
    }

    public void setSolidColor(int color) {
        setTextColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (layout != null) {
            TextPaint paint = getPaint();
            paint.setStyle(Paint.Style.STROKE);
            // The outline is an eighth of the text size wide, and half of it lies outside the
            // glyph edge.
            paint.setStrokeWidth(getTextSize() / 8);
            paint.setColor(strokeColor);
            canvas.save();
            // Moves to the point where TextView draws its layout so the outline lines up with the
            // fill.
            canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
            layout.draw(canvas);
            canvas.restore();
            // The paint is shared with TextView's own drawing, so the fill style is restored
            // before super.onDraw, which sets the colour from the text colour again.
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(0);
        }
        super.onDraw(canvas);
    }
}
