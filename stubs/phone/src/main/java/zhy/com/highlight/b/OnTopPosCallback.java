/* Stand-in for HighLight's OnTopPosCallback (not served): the tip goes above the view. */
package zhy.com.highlight.b;

import android.graphics.RectF;
import android.widget.FrameLayout;

public class OnTopPosCallback extends a {
    public OnTopPosCallback(float offset) {
        super(offset);
    }

    @Override
    public void place(RectF anchor, FrameLayout.LayoutParams tip, int overlayWidth, int overlayHeight) {
        tip.bottomMargin = (int) (overlayHeight - anchor.top + offset);
        tip.gravity = android.view.Gravity.BOTTOM | horizontal(anchor, tip, overlayWidth);
    }
}
