/* Stand-in for HighLight's RectLightShape (not served). */
package zhy.com.highlight.c;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class RectLightShape extends a {
    @Override
    public void draw(Canvas canvas, RectF rect, Paint paint) {
        canvas.drawRoundRect(rect, 8, 8, paint);
    }
}
