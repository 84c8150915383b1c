/* Stand-in for HighLight's position callback base: where a tip goes beside its highlighted view. */
package zhy.com.highlight.b;

import android.graphics.RectF;
import android.widget.FrameLayout;

public abstract class a {
    protected final float offset;

    protected a(float offset) {
        this.offset = offset;
    }

    /**
     * Sets the tip's margins for the highlighted view's rectangle within the overlay.
     */
    public abstract void place(RectF anchor, FrameLayout.LayoutParams tip, int overlayWidth, int overlayHeight);

    /**
     * Lines the tip up with the anchor's left edge, or with its right edge for an anchor in the
     * right half, so that the tip keeps the room it needs.
     */
    protected static int horizontal(RectF anchor, FrameLayout.LayoutParams tip, int overlayWidth) {
        if (anchor.centerX() > overlayWidth / 2f) {
            tip.rightMargin = (int) (overlayWidth - anchor.right);
            return android.view.Gravity.END;
        }
        tip.leftMargin = (int) anchor.left;
        return android.view.Gravity.START;
    }
}
