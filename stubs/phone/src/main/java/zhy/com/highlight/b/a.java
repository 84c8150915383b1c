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
}
