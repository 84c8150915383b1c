/*
 * Handles an episode chosen from the course detail list. Paid episodes of unpaid courses and
 * episodes with need_login 1 first require login, and paid episodes also require a purchase unless
 * the course is in test mode. Otherwise it starts CoursePlayerActivity for a result with the
 * index, course data, list context and a resume offset, then tracks the start.
 */
package tv.galsania.edu.art.activity;

import android.content.Intent;

import tv.galsania.edu.art.analytics.EventTracker;
import tv.galsania.edu.art.dialog.OnItemChosen;
import tv.galsania.edu.art.struct.impl.StructCourseDetail;

final class VideoItemClickListener implements OnItemChosen {
    final CourseDetailActivity activity;

    VideoItemClickListener(CourseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChosen(int i) {
        // Indexes at or past the video list size are ignored.
        if (i < this.activity.courseDetail.mBean.data.video_list.size()) {
            StructCourseDetail.StructBean.DataBean.VideoBean bean = this.activity.courseDetail.mBean.data.video_list.get(i);
            // The gate covers a paid episode (if_free 0) of an unpaid course, or any episode with
            // need_login 1.
            if ((this.activity.courseDetail.mBean.data.info.has_pay == 0 && bean.if_free ==
                    0) || bean.need_login == 1) {
                // If checkLogin returns false, nothing plays.
                if (!CourseDetailActivity.checkLogin(this.activity)) {
                    return;
                }
                // A free episode that only needs login continues to playback; buying is required
                // only for a paid episode of an unpaid, non-test course.
                if (!this.activity.courseDetail.mBean.data.info.is_test && this.activity.courseDetail.mBean.data.info.has_pay == 0 && bean.if_free == 0) {
                    this.activity.buy();
                    return;
                }
            }
            Intent intent = new Intent(this.activity, CoursePlayerActivity.class);
            intent.putExtra("index", i);
            intent.putExtra("data", this.activity.courseDetail);
            intent.putExtra("list", this.activity.homeData);
            intent.putExtra("position", this.activity.listPosition);
            // finished videos start over, others resume 10 seconds before the saved progress (in ms)
            intent.putExtra("seek", bean.learn_progress + 1 >= bean.duration ? 0 : Math.max(0, bean
                    .learn_progress - 10) * 1000);
            // The seek above: progress 125 of 600 seconds gives 115000 ms; 599 of 600 starts at 0;
            // 5 clamps to 0.
            this.activity.startActivityForResult(intent, 0);
            EventTracker.trackStartPlayCourse(this.activity, this.activity.courseDetail.mBean.data.info.tvid, this.activity.courseDetail.mBean.data.info.name, bean.video_id, bean.name, i);
        }
    }
}
