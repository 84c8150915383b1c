/*
 * Reacts to profile request results. A successful nickname change copies the pending value into
 * the cached user detail. A successful user-detail load, any error, and an empty result each
 * refresh the screen through updateView.
 */
package tv.galsania.edu.art.activity;

import tv.galsania.edu.art.struct.base.OnResultListener;
import tv.galsania.edu.art.struct.base.StatefulRequest;

final class PersonalProfileDataListener extends OnResultListener {
    final PersonalProfileActivity activity;

    PersonalProfileDataListener(PersonalProfileActivity personalprofileactivity) {
        activity = personalprofileactivity;
    }

    public final void onEmpty() {
        activity.updateView();
    }

    public final void onSuccess(StatefulRequest statefulrequest) {
        if (statefulrequest == activity.modifyUserInfo) {
            // Only the cached bean changes here; the view is not refreshed on this path.
            activity.userDetail.mBean.data.nick = activity.pendingValue;
        } else if (statefulrequest == activity.userDetail) {
            activity.updateView();
        }
    }

    public final void onError(StatefulRequest statefulrequest, String s) {
        activity.updateView();
    }
}
