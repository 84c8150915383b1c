package uk.co.senab.photoview;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Handles single and double taps for a view: a tap inside the display rectangle is reported as
 * relative coordinates, a tap outside it takes a separate path, and a double tap steps the scale
 * through three levels. A null target makes each handler return false.
 */
public class c_2 implements GestureDetector.OnDoubleTapListener {

    private f_2 a;

    public c_2(f_2 attacher) {
        a(attacher);
    }
    
    /**
     * Replaces the target; passing null disables both tap handlers.
     */
    public void a(f_2 attacher) {
        this.a = attacher;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (null == a) {
            return false;
        }

        final ImageView imageView = a.c();

        if (null != a.d()) {
            final RectF displayRect = a.getDisplayRect();

            if (null != displayRect) {
                final float x = e.getX(), y = e.getY();

                // Check to see if the user tapped on the photo
                if (displayRect.contains(x, y)) {

                    // Tap position as a fraction of the displayed photo: left 100, width 400 and x
                    // 300 give 0.5.
                    float xResult = (x - displayRect.left) / displayRect.width();
                    float yResult = (y - displayRect.top) / displayRect.height();
                    a.d().a(imageView, xResult, yResult);
                    return true;
                } else {
                    a.d().a();
                }
            }
        }

        // Reached after a tap outside the display rectangle, or when there is no rectangle or
        // a.d() is null, so the second callback gets raw view coordinates.
        if (a.e() != null) {
            a.e().a(imageView, e.getX(), e.getY());
        }

        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent ev) {
        if (null == a) {
            return false;
        }

        try {
            float scale = a.getScale();
            float x = ev.getX();
            float y = ev.getY();

            // Cycles the scale: with minimum 1, medium 1.75 and maximum 3, a scale of 1 goes to
            // 1.75, 2 goes to 3, and 3 returns to 1, each centred on the tap point.
            if (scale < a.getMediumScale()) {
                a.a(a.getMediumScale(), x, y, true);
            } else if (scale >= a.getMediumScale()
                    && scale < a.getMaximumScale()) {
                a.a(a.getMaximumScale(), x, y, true);
            } else {
                a.a(a.getMinimumScale(), x, y, true);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            // ignored
        }

        // Always reports the double tap as consumed, even when the scale call throws.
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }
}
