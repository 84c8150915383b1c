/*
 * Single click handler for the work detail screen, dispatching on which view was clicked. The play
 * button opens an episode picker dialog, and the main view plays episode 0 directly. The collect
 * button calls collect, and the intro text opens the full introduction in a message dialog.
 * Playing from the main view uses the same login rule and intent extras as choosing an episode.
 */
package tv.galsania.edu.art.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.analytics.EventTracker;
import tv.galsania.edu.art.dialog.ListDialog;
import tv.galsania.edu.art.dialog.MessageDialog;
import tv.galsania.edu.art.util.AppSettings;

final class WorkDetailClickListener implements View.OnClickListener {
    final WorkDetailActivity activity;

    WorkDetailClickListener(WorkDetailActivity workdetailactivity) {
        activity = workdetailactivity;
    }

    public final void onClick(View view) {
        if (view == activity.playButton) {
            // The dialog opens only when there are episodes; otherwise the click does nothing.
            if (activity.episodeAdapter.getCount() > 0)
                (new ListDialog(activity, activity.episodeAdapter, activity.episodeSelectListener, 0)).show();
        } else if (view == activity.mainView) {
            // An empty list shows a toast instead of launching, so get(0) below is reached only
            // with at least one video.
            if (activity.workDetail.mBean.data.video_list.size() == 0) {
                Toast.makeText(activity, R.string.no_playable_in_work, Toast.LENGTH_SHORT).show();
            } else if (!AppSettings.getInstance().isDailyLimitReached() && activity.workDetail.mBean.data.info.need_login == 0 || activity.ensureLoggedIn()) {
                Intent intent = new Intent(activity, WorkPlayerActivity.class);
                // Index 0 starts from the first episode.
                intent.putExtra("index", 0);
                intent.putExtra("data", activity.workDetail);
                if (activity.workList != null) {
                    intent.putExtra("list", activity.workList);
                }
                if (activity.masterDetail != null) {
                    intent.putExtra("master", activity.masterDetail);
                }
                intent.putExtra("position", activity.position);
                activity.startActivityForResult(intent, 0);
                EventTracker.trackStartPlayWork(activity, activity.workDetail.mBean.data.info.tvid, activity.workDetail.mBean.data.info.name, activity.workDetail.mBean.data.video_list.get(0).video_id, activity.workDetail.mBean.data.video_list.get(0).video_name, 0);
            }
        } else if (view == activity.collectButton) {
            activity.collect();
        } else if (view == activity.introText) {
            (new MessageDialog(activity, activity.workDetail.mBean.data.info.name, activity.workDetail.mBean.data.info.introduction)).show();
        }
    }
}
