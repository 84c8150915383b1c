/*
 * Routes request results for a course detail screen by comparing the finished request's identity
 * with the activity's request fields. Collect and uncollect outcomes show a toast, and on success
 * also flip the button text and the cached has_collected flag. The detail request calls
 * renderDetail. A purchase request detaches this listener before handing off to onPaySuccess.
 */
package tv.galsania.edu.art.activity;

import android.widget.Toast;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.base.OnResultListener;
import tv.galsania.edu.art.struct.base.StatefulRequest;
import tv.galsania.edu.art.struct.impl.StructBuy;

final class CourseDetailDataListener extends OnResultListener {
    final CourseDetailActivity activity;

    CourseDetailDataListener(CourseDetailActivity coursedetailactivity) {
        activity = coursedetailactivity;
    }

    public final void onSuccess(StatefulRequest statefulrequest) {
        // Identity (==) comparison, so the activity must keep the same request objects this
        // listener was registered on.
        if (statefulrequest == activity.addCollectRequest) {
            Toast.makeText(activity, R.string.work_collected_successfully, Toast.LENGTH_SHORT).show();
            activity.collectButton.setText(R.string.detail_has_collected);
            activity.courseDetail.mBean.data.info.has_collected = true;
            return;
        }
        if (statefulrequest == activity.delCollectRequest) {
            Toast.makeText(activity, R.string.work_collect_removed_successfully, Toast.LENGTH_SHORT).show();
            activity.collectButton.setText(R.string.detail_collect);
            activity.courseDetail.mBean.data.info.has_collected = false;
            return;
        }
        // onError passes its message to renderDetail here instead of null.
        if (statefulrequest == activity.courseDetail) {
            activity.renderDetail(null);
            return;
        }
        if (statefulrequest instanceof StructBuy) {
            // Removed before the pay callback, so later results from this purchase request no
            // longer reach this listener.
            statefulrequest.removeOnResultListener(this);
            //购买专辑后使用
            CourseDetailActivity.onPaySuccess(activity);
        }
    }

    public final void onError(StatefulRequest statefulrequest, String s) {
        if (statefulrequest == activity.addCollectRequest) {
            Toast.makeText(activity, R.string.work_collected_failed, Toast.LENGTH_SHORT).show();
        } else if (statefulrequest == activity.delCollectRequest) {
            Toast.makeText(activity, R.string.work_collect_removed_failed, Toast.LENGTH_SHORT).show();
        } else if (statefulrequest == activity.courseDetail) {
            activity.renderDetail(s);
        } else {
            // Any other request, purchase included, only detaches this listener on error; no
            // message is shown.
            statefulrequest.removeOnResultListener(this);
        }
    }
}
