/*
 * Supplies the rows of an episode list from the video list of the activity's work detail, reading
 * workDetail live on every call rather than holding a copy. getView recycles rows through
 * ViewHolder. It fills the title with the episode number plus the name and the description with a
 * duration label plus the duration, and keeps the time field hidden.
 */
package tv.galsania.edu.art.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.dialog.ItemAdapter;
import tv.galsania.edu.art.dialog.ViewHolder;
import tv.galsania.edu.art.struct.impl.StructWorkDetail;

final class EpisodeListAdapter extends ItemAdapter {
    final WorkDetailActivity activity;

    public EpisodeListAdapter(WorkDetailActivity workdetailactivity, Context context) {
        super(context);
        activity = workdetailactivity;
    }

    public final int getCount() {
        int i;
        // Count is 0 until workDetail and its bean exist, so the list can be bound before data
        // arrives; data and video_list are dereferenced without a check once mBean is set.
        if (activity.workDetail == null || activity.workDetail.mBean == null)
            i = 0;
        else
            i = activity.workDetail.mBean.data.video_list.size();
        return i;
    }

    public final Object getItem(int i) {
        // Relies on getCount having returned a nonzero size, so mBean is loaded here.
        return activity.workDetail.mBean.data.video_list.get(i);
    }

    public final View getView(int i, View view, ViewGroup viewgroup) {
        ViewHolder viewholder;
        // Inflates and looks up child views only for a new row; recycled rows reuse the holder
        // from the tag.
        if (view == null) {
            viewholder = new ViewHolder();
            view = LayoutInflater.from(activity).inflate(R.layout.item_workdetail_episodelist, viewgroup, false);
            viewholder.nameView = (TextView) view.findViewById(R.id.title);
            viewholder.selectedMark = view.findViewById(R.id.selected_mark);
            viewholder.timeView = (TextView) view.findViewById(R.id.time);
            viewholder.descView = (TextView) view.findViewById(R.id.desc);
            view.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) view.getTag();
        }
        StructWorkDetail.StructBean.DataBean.VideoBean item = (StructWorkDetail.StructBean.DataBean.VideoBean) getItem(i);
        // Example: curr_episode 3 and video_name "Intro" give "3 Intro".
        viewholder.nameView.setText((new StringBuilder(String.valueOf(item.curr_episode))).append(" ").append(item.video_name).toString());
        viewholder.descView.setText((new StringBuilder(String.valueOf(activity.getString(R.string.duration)))).append(item.video_duration).toString());
        // INVISIBLE keeps the time view's space in the layout, unlike GONE.
        viewholder.timeView.setVisibility(View.INVISIBLE);
        return view;
    }
}
