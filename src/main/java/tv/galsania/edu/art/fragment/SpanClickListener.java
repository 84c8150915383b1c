package tv.galsania.edu.art.fragment;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import tv.galsania.edu.art.activity.FeedbackActivity;

/**
 * The course types' "tell us" words: the list closes and the feedback screen opens, to ask for a
 * kind of course that is missing.
 */
final class SpanClickListener extends ClickableSpan {
    private final TabCourse.CourseTypePopup popup;

    SpanClickListener(TabCourse.CourseTypePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View widget) {
        popup.popup.dismiss();
        widget.getContext().startActivity(new Intent(widget.getContext(), FeedbackActivity.class));
    }
}
