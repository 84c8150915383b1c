/*
 * Draws a small filled shape at fixed pixel coordinates. The shape is either a 32 by 16 rounded
 * rectangle with 10 px corners or a circle of radius 8 centred at (16, 8), so both fit the same 32
 * by 16 box.
 */
package yusi.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;
import android.view.View;

public class ShapeView extends View {
    private static final int SHAPE_RECT = 0;
    private static final int SHAPE_CIRCLE = 1;
    /**
     * Starts as the rectangle with color 0, which is fully transparent until a setter runs.
     */
    private int shape = 0;
    private int color;
    public ShapeView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        paint.setAntiAlias(true);
        switch (shape) {
            case SHAPE_RECT:
                Log.d("tagsadf","asdf");
                canvas.drawRoundRect(new RectF(0f,0f,16f*2f,16f), 10f, 10f, paint);
                break;
            case SHAPE_CIRCLE:
                canvas.drawCircle(16f, 8f, 8f, paint);
                break;
        }
    }
    /**
     * Setters only store state and do not invalidate, so the change shows on the next draw pass.
     */
    public void setRoundRectColor(int color) {
        this.color = color;
        shape = SHAPE_RECT;
    }
    public void setCircleColor(int color) {
        this.color = color;
        shape = SHAPE_CIRCLE;
    }
}
