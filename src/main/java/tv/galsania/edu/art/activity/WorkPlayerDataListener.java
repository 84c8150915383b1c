/*
 * On success, schedules the activity's playRunnable one second later on its handler; on failure,
 * resets the URL request and then calls reloadPart.
 */
package tv.galsania.edu.art.activity;

import tv.galsania.edu.art.struct.base.OnResultListener;
import tv.galsania.edu.art.struct.base.StatefulRequest;

final class WorkPlayerDataListener extends OnResultListener {
    final WorkPlayerActivity activity;

    WorkPlayerDataListener(WorkPlayerActivity workplayeractivity) {
        activity = workplayeractivity;
    }

    public final void onSuccess(StatefulRequest statefulrequest) {
        activity.handler.postDelayed(activity.playRunnable, 1000L);
    }

    public final void onError(StatefulRequest statefulrequest, String s) {
        activity.urlRequest.reset();
        activity.reloadPart();
    }
}
