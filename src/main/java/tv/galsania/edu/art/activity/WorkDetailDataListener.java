/*
 * Routes work detail results by request identity. Collect and uncollect outcomes show a toast, and
 * on success also update the button text and the cached has_collected flag. Every other request is
 * treated as the detail load and passed to showDetail, with null on success and the error message
 * on failure.
 */
package tv.galsania.edu.art.activity;

import android.widget.Toast;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.base.OnResultListener;
import tv.galsania.edu.art.struct.base.StatefulRequest;

final class WorkDetailDataListener extends OnResultListener {
    final WorkDetailActivity activity;

    WorkDetailDataListener(WorkDetailActivity workdetailactivity) {
        activity = workdetailactivity;
    }

    @Override
    public final void onSuccess(StatefulRequest statefulrequest) {
        if (statefulrequest == activity.addCollect) {
            Toast.makeText(activity, R.string.work_collected_successfully, Toast.LENGTH_SHORT).show();
            activity.collectButton.setText(R.string.detail_has_collected);
            activity.workDetail.mBean.data.info.has_collected = true;
        } else if (statefulrequest == activity.delCollect) {
            Toast.makeText(activity, R.string.work_collect_removed_successfully, Toast.LENGTH_SHORT).show();
            activity.collectButton.setText(R.string.detail_collect);
            activity.workDetail.mBean.data.info.has_collected = false;
        } else {
            // Any request that matches neither collect field lands here, so any other request
            // sharing this listener would also call showDetail.
            activity.showDetail(null);
        }
    }

    @Override
    public final void onError(StatefulRequest statefulrequest, String s) {
        if (statefulrequest == activity.addCollect) {
            // A failure leaves the button text and has_collected as they were.
            Toast.makeText(activity, R.string.work_collected_failed, Toast.LENGTH_SHORT).show();
        } else if (statefulrequest == activity.delCollect) {
            Toast.makeText(activity, R.string.work_collect_removed_failed, Toast.LENGTH_SHORT).show();
        } else {
            activity.showDetail(s);
        }
    }
}
