package tv.galsania.edu.art.fragment;

import android.view.View;
import android.widget.PopupWindow;

/**
 * A tap on a filter's list outside its options closes the list (the popup is its content's tag).
 */
final class PopupClickListener implements View.OnClickListener {
    PopupClickListener(TabCourse fragment) {
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof PopupWindow) {
            ((PopupWindow) v.getTag()).dismiss();
        }
    }
}
