/* Stand-in for HighLight's light shape base: how the highlighted view is marked. */
package zhy.com.highlight.c;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public abstract class a {
    public abstract void draw(Canvas canvas, RectF rect, Paint paint);
}
