/*
 * Draws an inline image span centred on its text line: getSize reshapes the line's font metrics
 * around the drawable's height, and draw moves the drawable to the middle of the line box it is
 * given.
 */
package sj.keyboard.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Drawable d) {
        super(d);
    }

    public CenteredImageSpan(Context context, final int resourceId) {
        super(context, resourceId);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;

            // The metrics cover the full drawable height, raised by a quarter of the font height:
            // font 40 and drawable 60 give centerY 10, ascent -40 and descent 20, a 60-pixel span.
            int centerY = fontHeight / 4;
            int top = drHeight / 2 - centerY;
            int bottom = drHeight / 2 + centerY;

            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();

        // Uses the bounds' bottom as the image height: a line from 0 to 80 with a 60-high drawable
        // gives (80-0-60)/2+0 = 10; save and restore keep this translation off later drawing.
        int transY = (bottom - top - b.getBounds().bottom) / 2 + top;
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
