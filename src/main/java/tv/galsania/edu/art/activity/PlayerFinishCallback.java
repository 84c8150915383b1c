/*
 * Result listener for the course player that picks what to play once its request succeeds and
 * closes the player on any error.
 */
package tv.galsania.edu.art.activity;

import tv.galsania.edu.art.struct.base.OnResultListener;
import tv.galsania.edu.art.struct.base.StatefulRequest;

final class PlayerFinishCallback extends OnResultListener {
    final CoursePlayerActivity activity;

    PlayerFinishCallback(CoursePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(StatefulRequest request) {
        // With a courseId set or the course already paid (has_pay not 0), playback starts at
        // startIndex; otherwise the pending part is played.
        if (this.activity.courseId != null || this.activity.course.mBean.data.info.has_pay !=
                0) {
            this.activity.playIndex(this.activity.startIndex);
        } else {
            this.activity.playPart(this.activity.pendingKey, this.activity.pendingIndex);
        }
    }

    @Override
    public final void onError(StatefulRequest request, String errorhint) {
        this.activity.finish();
    }
}
