/*
 * Adapter, built on ItemAdapter, that lists the episodes in the activity's courseDetail video_list
 * and is empty until that detail loads. Each row shows the episode number and name, the duration
 * as minutes and seconds, the learned percentage and at most one badge. Rows reuse a ViewHolder
 * kept as the view's tag.
 */
package tv.galsania.edu.art.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DecimalFormat;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.dialog.ItemAdapter;
import tv.galsania.edu.art.dialog.ViewHolder;
import tv.galsania.edu.art.struct.impl.StructCourseDetail;

final class VideoListAdapter extends ItemAdapter {
    final CourseDetailActivity activity;

    public VideoListAdapter(CourseDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        if (this.activity.courseDetail == null || this.activity.courseDetail.mBean == null) {
            return 0;
        }
        return this.activity.courseDetail.mBean.data.video_list.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.activity.courseDetail.mBean.data.video_list.get(position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.item_select_part, parent, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.title);
            holder.selectedMark = convertView.findViewById(R.id.detail);
            holder.timeView = (TextView) convertView.findViewById(R.id.students);
            holder.descView = (TextView) convertView.findViewById(R.id.parts);
            holder.imageView = (ImageView) convertView.findViewById(R.id.free);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        StructCourseDetail.StructBean.DataBean.VideoBean bean = (StructCourseDetail
                .StructBean.DataBean.VideoBean) getItem(position);
        // Row title is curr_episode, a space, then the name, e.g. "3 Sketching basics".
        holder.nameView.setText(new StringBuilder(String.valueOf(bean.curr_episode))
                .append(" ").append(bean.name).toString());
        String timeStr = "";
        // Durations are in seconds: 45 gives 45 plus the second label, 125 gives 2 minutes then 5
        // seconds, and 120 gives just 2 minutes because a zero remainder is dropped.
        if (bean.duration < 60) {
            timeStr = new StringBuilder(String.valueOf(timeStr)).append(bean.duration).append
                    (this.activity.getString(R.string.time_second)).toString();
        } else {
            timeStr = new StringBuilder(String.valueOf(timeStr)).append(bean.duration / 60)
                    .append(this.activity.getString(R.string.time_minute)).toString();
            int second = bean.duration % 60;
            if (second > 0) {
                timeStr = new StringBuilder(String.valueOf(timeStr)).append(second).append(this
                        .activity.getString(R.string.time_second)).toString();
            }
        }
        holder.descView.setText(new StringBuilder(String.valueOf(this.activity.getString
                (R.string.detail_duration))).append(timeStr).toString());
        float progress = 0.0f;
        // A zero duration leaves progress at 0, avoiding a division by zero and showing the
        // not-learned text.
        if (bean.duration > 0) {
            progress = ((float) bean.learn_progress / (float) bean.duration) * 100.0f;
        }
        // At most one decimal place: 125 of 600 seconds is 20.833… and prints as 20.8%.
        DecimalFormat format = new DecimalFormat("#.#");
        // Any positive progress shows a percentage; zero shows personal_not_learn instead of "0%".
        String complete = progress > 0.0f ? new StringBuilder(String.valueOf(format.format(progress)))
                .append("%").toString() : this.activity.getString(R.string.personal_not_learn);
        holder.timeView.setText(new StringBuilder(String.valueOf(this.activity
                .getString(R.string.detail_learn_progress))).append(complete).toString());
        // The badge is visible only for the three cases below, which are picked in order free,
        // new, test, so a free episode that is also new shows the free badge.
        holder.imageView.setVisibility((this.activity.courseDetail.mBean.data.info.has_pay ==
                0 && bean.if_free == 1) || bean.is_new ||
                this.activity.courseDetail.mBean.data.info.is_test ? View.VISIBLE : View.INVISIBLE);
        if (this.activity.courseDetail.mBean.data.info.has_pay == 0 && bean.if_free == 1) {
            holder.imageView.setImageResource(R.drawable.free);
        } else if (bean.is_new) {
            holder.imageView.setImageResource(R.drawable.part_new);
        } else if (this.activity.courseDetail.mBean.data.info.is_test) {
            holder.imageView.setImageResource(R.drawable.is_limited);
        }
        return convertView;
    }
}
