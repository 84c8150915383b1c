/* Stand-in for HighLight's renamed OnBottomPosCallback: the tip goes below the view. */
package zhy.com.highlight.b;

import android.graphics.RectF;
import android.widget.FrameLayout;

public class b_2 extends a {
    public b_2(float offset) {
        super(offset);
    }

    @Override
    public void place(RectF anchor, FrameLayout.LayoutParams tip, int overlayWidth, int overlayHeight) {
        tip.topMargin = (int) (anchor.bottom + offset);
        tip.gravity = android.view.Gravity.TOP | horizontal(anchor, tip, overlayWidth);
    }
}
