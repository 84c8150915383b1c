/*
 * Acts as a guide overlay that draws its background and then cuts a hole over the descendant with
 * id android.R.id.empty. The hole is an oval enlarged by gap on every side, or the view's exact
 * rectangle. Both window positions are compared, so the target may sit at any depth inside this
 * layout.
 */
package tv.galsania.edu.art.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.percent.PercentRelativeLayout;
import android.util.AttributeSet;
import android.view.View;

import tv.galsania.edu.art.R;

public class UserGuideLayout extends PercentRelativeLayout {
    private View emptyView;
    private boolean oval = true;
    private Paint paint;
    private RectF rect = new RectF();
    private int gap = 0;

    public UserGuideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public UserGuideLayout(Context context) {
        this(context, null);
    }

    public UserGuideLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initPaint() {
        paint = new Paint();
        // DST_OUT erases what is already on the canvas wherever the shape is drawn, instead of
        // painting over it.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        paint.setAntiAlias(true);
        gap = getResources().getDimensionPixelSize(R.dimen.gap_large);
    }

    public void setOval(boolean oval) {
        this.oval = oval;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Looked up once after inflation; if there is no such view, onDraw draws the background
        // and cuts nothing.
        emptyView = findViewById(android.R.id.empty);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing the background on this canvas first gives the cutout something to erase.
        Drawable background = getBackground();
        if (background != null)
            background.draw(canvas);
        if (emptyView == null) return;
        int[] xy = new int[2];
        getLocationInWindow(xy);
        int[] exy = new int[2];
        emptyView.getLocationInWindow(exy);
        if (oval) {
            // Converts the target to this layout's coordinates. With the layout at (0, 100) and
            // the target at (40, 300), 80 by 80, the rect is (40, 200, 120, 280), and a gap of 16
            // widens it to (24, 184, 136, 296).
            rect.set(exy[0] - xy[0], exy[1] - xy[1],
                    exy[0] - xy[0] + emptyView.getWidth(),
                    exy[1] - xy[1] + emptyView.getHeight());
            rect.inset(-gap, -gap);
            canvas.drawOval(rect, paint);
        } else {
            rect.set(exy[0] - xy[0], exy[1] - xy[1],
                    exy[0] - xy[0] + emptyView.getWidth(),
                    exy[1] - xy[1] + emptyView.getHeight());
            canvas.drawRect(rect, paint);
        }
    }
}
