/*
 * On retry, resets the work detail request and calls showDetail(null), the same call a successful
 * load makes, to redraw from the reset state.
 */
package tv.galsania.edu.art.activity;

import loadingstate.StateListener;

final class WorkDetailRetryCallback implements StateListener {
    final WorkDetailActivity activity;

    WorkDetailRetryCallback(WorkDetailActivity workdetailactivity) {
        activity = workdetailactivity;
    }

    public final void onRetry() {
        activity.workDetail.reset();
        //刷新状态，将作品细节重新设定
        activity.showDetail(null);
    }
}
