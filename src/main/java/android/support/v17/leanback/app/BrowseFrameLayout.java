/*
 * A FrameLayout whose focus search and descendant focus requests can each be taken over by a hook
 * held in a field, keeping the stock FrameLayout behaviour whenever that hook is unset.
 */
package android.support.v17.leanback.app;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

class BrowseFrameLayout extends FrameLayout {
    private b a;
    private a_2 b;

    public BrowseFrameLayout(final Context context) {
        this(context, null, 0);
    }

    public BrowseFrameLayout(final Context context, final AttributeSet set) {
        this(context, set, 0);
    }

    public BrowseFrameLayout(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
    }

    /**
     * The hook in field a wins only with a non-null view. A null result, or no hook, falls back to
     * the normal search for direction n.
     */
    public View focusSearch(final View view, final int n) {
        if (this.a != null) {
            final View found;
            if ((found = this.a.a()) != null) {
                return found;
            }
        }
        return super.focusSearch(view, n);
    }

    /**
     * When field b is set its answer is final, so the stock search among children never runs.
     */
    protected boolean onRequestFocusInDescendants(final int n, final Rect rect) {
        if (this.b != null) {
            return this.b.a();
        }
        return super.onRequestFocusInDescendants(n, rect);
    }

    public void requestChildFocus(final View view, final View view2) {
        super.requestChildFocus(view, view2);
    }
}
