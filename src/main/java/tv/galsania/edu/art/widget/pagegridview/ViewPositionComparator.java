/*
 * Sorts pager child views so non-decor views come first in ascending position and decor views
 * last; each view must carry PagerLayoutParams.
 */
package tv.galsania.edu.art.widget.pagegridview;

import android.view.View;

import java.util.Comparator;

final class ViewPositionComparator implements Comparator {

    @Override
    public final int compare(Object obj, Object obj2) {
        View view = (View) obj;
        View view2 = (View) obj2;
        PagerLayoutParams layoutParams = (PagerLayoutParams) view.getLayoutParams();
        PagerLayoutParams layoutParams2 = (PagerLayoutParams) view2.getLayoutParams();
        // When exactly one view is decor it sorts after the other whatever the positions; two
        // decor views fall through to position order.
        if (layoutParams.isDecor != layoutParams2.isDecor) {
            if (layoutParams.isDecor) {
                return 1;
            }
            return -1;
        }
        return layoutParams.position - layoutParams2.position;
    }
}
