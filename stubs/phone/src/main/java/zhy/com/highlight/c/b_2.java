/* Stand-in for HighLight's renamed CircleLightShape. */
package zhy.com.highlight.c;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class b_2 extends a {
    @Override
    public void draw(Canvas canvas, RectF rect, Paint paint) {
        canvas.drawCircle(rect.centerX(), rect.centerY(), Math.max(rect.width(), rect.height()) / 2, paint);
    }
}
