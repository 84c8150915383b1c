/*
 * Result handler for a request on the master player screen: success starts playback of the first
 * entry through playIndex(0), and failure closes the screen with finish().
 */
package tv.galsania.edu.art.activity;

import tv.galsania.edu.art.struct.base.OnResultListener;
import tv.galsania.edu.art.struct.base.StatefulRequest;

final class MasterPlayerExitListener extends OnResultListener {
    final MasterPlayerActivity activity;

    MasterPlayerExitListener(MasterPlayerActivity masterPlayerActivity) {
        super();
        activity = masterPlayerActivity;
    }

    @Override
    public final void onError(StatefulRequest statefulrequest, String s) {
        activity.finish();
    }

    @Override
    public final void onSuccess(StatefulRequest statefulrequest) {
        activity.playIndex(0);
    }
}
