/*
 * Result handler for the player's urlStruct request. Success posts the activity's delayedTask on
 * its handler to run 1000 ms later; failure resets urlStruct and then calls reloadPart.
 */
package tv.galsania.edu.art.activity;

import tv.galsania.edu.art.struct.base.OnResultListener;
import tv.galsania.edu.art.struct.base.StatefulRequest;

final class MasterPlayerStructListener extends OnResultListener {
    final MasterPlayerActivity activity;

    MasterPlayerStructListener(MasterPlayerActivity masterPlayerActivity) {
        super();
        activity = masterPlayerActivity;
    }

    @Override
    public final void onError(StatefulRequest statefulrequest, String s) {
        activity.urlStruct.reset();
        activity.reloadPart();
    }

    @Override
    public final void onSuccess(StatefulRequest statefulrequest) {
        activity.handler.postDelayed(activity.delayedTask, 1000L);
    }
}
