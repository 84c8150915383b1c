/* Stand-in for HighLight's CircleLightShape (not served). */
package zhy.com.highlight.c;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class CircleLightShape extends a {
    @Override
    public void draw(Canvas canvas, RectF rect, Paint paint) {
        canvas.drawCircle(rect.centerX(), rect.centerY(), Math.max(rect.width(), rect.height()) / 2, paint);
    }
}
