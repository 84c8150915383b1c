/* Stand-in for HighLight's renamed OnTopPosCallback: the tip goes above the view. */
package zhy.com.highlight.b;

import android.graphics.RectF;
import android.widget.FrameLayout;

public class d_2 extends a {
    public d_2(float offset) {
        super(offset);
    }

    @Override
    public void place(RectF anchor, FrameLayout.LayoutParams tip, int overlayWidth, int overlayHeight) {
        tip.bottomMargin = (int) (overlayHeight - anchor.top + offset);
        tip.gravity = android.view.Gravity.BOTTOM | horizontal(anchor, tip, overlayWidth);
    }
}
