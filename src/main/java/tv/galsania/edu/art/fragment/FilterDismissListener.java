package tv.galsania.edu.art.fragment;

import android.view.View;
import android.widget.PopupWindow;

/**
 * A filter whose list closed no longer shows as selected in the filter bar.
 */
final class FilterDismissListener implements PopupWindow.OnDismissListener {
    private final View filter;

    FilterDismissListener(TabCourse fragment, View filter) {
        this.filter = filter;
    }

    @Override
    public void onDismiss() {
        filter.setSelected(false);
    }
}
