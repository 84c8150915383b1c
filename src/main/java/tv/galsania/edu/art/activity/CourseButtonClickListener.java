/*
 * Single click listener for the course detail screen that dispatches on which view was clicked:
 * play, the focus container, collect, buy or the introduction text. Each branch delegates to the
 * activity's static helpers or opens a dialog, reading activity fields such as episodeAdapter,
 * courseDetail and lastWatchIndex.
 */
package tv.galsania.edu.art.activity;

import android.view.View;
import android.widget.Toast;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.dialog.ListDialog;
import tv.galsania.edu.art.dialog.MessageDialog;

final class CourseButtonClickListener implements View.OnClickListener {
    final CourseDetailActivity activity;

    CourseButtonClickListener(CourseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (view == this.activity.playButton) {
            // With no episodes nothing opens; otherwise the episode dialog starts at the last
            // watched index and reports the choice to purchaseCallback.
            if (this.activity.episodeAdapter.getCount() > 0) {
                new ListDialog(this.activity, this.activity.episodeAdapter, this
                        .activity.purchaseCallback, this.activity.lastWatchIndex).show();
                return;
            }
            return;
        }
        if (view == this.activity.focusContainer) {
            // A focus-container click acts as a play click through the activity's clickListener,
            // unless the course has no videos, which gives a toast instead.
            if (this.activity.courseDetail.mBean.data.video_list.size() == 0) {
                Toast.makeText(this.activity, R.string.detail_empty_video, Toast.LENGTH_SHORT).show();
                return;
            } else {
                this.activity.clickListener.onClick(this.activity.playButton);
                return;
            }
        }
        if (view == this.activity.collectButton) {
            CourseDetailActivity.toggleCollect(this.activity);
            return;
        }
        if (view == this.activity.buyButton) {
            CourseDetailActivity.onBuyClick(this.activity);
        } else if (view == this.activity.introductionText) {
            new MessageDialog(this.activity, this.activity.courseDetail.mBean.data.info.name,
                    this.activity.courseDetail.mBean.data.info.introduction).show();
        }
    }
}
