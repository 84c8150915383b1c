/*
 * Pay callback for the course detail screen: a completed payment hands control to
 * CourseDetailActivity.onPaySuccess, while dismissing the payment dialog does nothing.
 */
package tv.galsania.edu.art.activity;

import tv.galsania.edu.art.dialog.PayCallback;
import tv.galsania.edu.art.struct.impl.StructQueryOrder;

final class CourseOrderCallback implements PayCallback {
    final CourseDetailActivity activity;

    CourseOrderCallback(CourseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismissed() {
    }

    @Override
    public final void onPaid(StructQueryOrder structQueryOrder) {
        CourseDetailActivity.onPaySuccess(this.activity);
    }
}
