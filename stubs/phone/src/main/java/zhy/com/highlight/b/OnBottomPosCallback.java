/* Stand-in for HighLight's OnBottomPosCallback (not served): the tip goes below the view. */
package zhy.com.highlight.b;

import android.graphics.RectF;
import android.widget.FrameLayout;

public class OnBottomPosCallback extends a {
    public OnBottomPosCallback(float offset) {
        super(offset);
    }

    @Override
    public void place(RectF anchor, FrameLayout.LayoutParams tip, int overlayWidth, int overlayHeight) {
        tip.topMargin = (int) (anchor.bottom + offset);
        tip.gravity = android.view.Gravity.TOP | horizontal(anchor, tip, overlayWidth);
    }
}
