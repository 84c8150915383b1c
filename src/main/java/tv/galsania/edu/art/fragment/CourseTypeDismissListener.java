package tv.galsania.edu.art.fragment;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * The screen, dimmed while the course types were shown, is lit again when they close.
 */
final class CourseTypeDismissListener implements PopupWindow.OnDismissListener {
    private final TabCourse.CourseTypePopup popup;

    CourseTypeDismissListener(TabCourse.CourseTypePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        Activity activity = (Activity) popup.grid.getContext();
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 1f;
        activity.getWindow().setAttributes(params);
    }
}
