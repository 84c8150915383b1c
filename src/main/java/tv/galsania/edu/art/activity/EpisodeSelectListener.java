/*
 * Opens the player when an episode is chosen in the episode dialog. It passes the index and the
 * work detail, plus the work list, master detail and position when present. Then it records a
 * start-play event for that episode.
 */
package tv.galsania.edu.art.activity;

import android.content.Intent;

import tv.galsania.edu.art.analytics.EventTracker;
import tv.galsania.edu.art.dialog.OnItemChosen;
import tv.galsania.edu.art.util.AppSettings;

final class EpisodeSelectListener implements OnItemChosen {
    final WorkDetailActivity activity;

    EpisodeSelectListener(WorkDetailActivity workdetailactivity) {
        activity = workdetailactivity;
    }

    public final void onChosen(int i) {
        // && binds tighter than ||: play goes ahead without login only when the daily limit is not
        // reached and need_login is 0; otherwise ensureLoggedIn decides. Example: limit reached
        // with need_login 0 still falls through to ensureLoggedIn.
        if (!AppSettings.getInstance().isDailyLimitReached() && activity.workDetail.mBean.data.info.need_login == 0 || activity.ensureLoggedIn()) {
            Intent intent = new Intent(activity, WorkPlayerActivity.class);
            intent.putExtra("index", i);
            intent.putExtra("data", activity.workDetail);
            if (activity.workList != null) {
                intent.putExtra("list", activity.workList);
            }
            if (activity.masterDetail != null) {
                intent.putExtra("master", activity.masterDetail);
            }
            intent.putExtra("position", activity.position);
            activity.startActivityForResult(intent, 0);
            // Tracks the episode at index i, the same one passed to the player.
            EventTracker.trackStartPlayWork(activity, activity.workDetail.mBean.data.info.tvid, activity.workDetail.mBean.data.info.name, activity.workDetail.mBean.data.video_list.get(i).video_id, activity.workDetail.mBean.data.video_list.get(i).video_name, i);
        }
    }
}
