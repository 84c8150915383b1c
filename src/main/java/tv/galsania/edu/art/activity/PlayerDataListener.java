/*
 * Starts playback at index 0 when the watched request succeeds and closes the player activity when
 * it fails; the request argument itself is not inspected.
 */
package tv.galsania.edu.art.activity;

import tv.galsania.edu.art.struct.base.OnResultListener;
import tv.galsania.edu.art.struct.base.StatefulRequest;

final class PlayerDataListener extends OnResultListener {
    final WorkPlayerActivity activity;

    PlayerDataListener(WorkPlayerActivity workplayeractivity) {
        activity = workplayeractivity;
    }

    public final void onSuccess(StatefulRequest statefulrequest) {
        activity.playIndex(0);
    }

    public final void onError(StatefulRequest statefulrequest, String s) {
        activity.finish();
    }
}
