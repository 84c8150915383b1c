/*
 * A side popup lists the episodes of a course so the user can jump to another one.
 * onCourseSelected stores the course and the current index, refreshes the list and shows the popup
 * at the right edge. Each row is bound from the course's video_list. Tapping a row other than the
 * current one reports its position to the inherited listener and closes the popup.
 */
package yusi.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import yusi.R;
import yusi.network.impl.RequestCourseNew;
import video.player.EpisodeDialog;

public class CourseDirectoryPopup extends EpisodeDialog {

    RequestCourseNew course;
    Context context;
    RecyclerView list;
    LayoutInflater inflater;
    VideoListAdapter adapter;
    /**
     * Position of the episode currently selected. Its row is highlighted and ignores taps.
     */
    private int selectedIndex;

    public CourseDirectoryPopup(Context context){
        this.context = context;

        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Half the display width and the full display height.
        this.setWidth(m.getDefaultDisplay().getWidth()/2);
        this.setHeight(m.getDefaultDisplay().getHeight() + 0);

        inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.player_dialog_list, null);
        this.setContentView(view);

        list = (RecyclerView) view.findViewById(R.id.list);
        adapter = new VideoListAdapter();
        list.setHasFixedSize(true);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);

        this.setBackgroundDrawable(new ColorDrawable(this.context.getResources().getColor(R.color.deephalfblack)));

        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);

        this.setAnimationStyle(R.style.PlayerPopAnimation);
    }

    @Override
    public void onCourseSelected(RequestCourseNew course, int index) {
        this.course = course;
        this.selectedIndex = index;
        // Rows are rebound for the new course and index before the popup appears at the right
        // edge, centred vertically.
        adapter.notifyDataSetChanged();
        showAtLocation(list, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 0);
    }

    class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        static final int TYPE_VIDEO = 0;
        static final int TYPE_TITLE = 1;

        ImageView icon;
        TextView title;
        TextView duration;
        ImageView freeBadge;

        public VideoViewHolder(View itemView, int type) {
            super(itemView);
            if(type == TYPE_VIDEO){
                icon = (ImageView) itemView.findViewById(R.id.icon);
                freeBadge = (ImageView) itemView.findViewById(R.id.isfree);
                title = (TextView) itemView.findViewById(R.id.title);
                duration = (TextView) itemView.findViewById(R.id.duration);
                itemView.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            // Tapping the current episode does nothing and keeps the popup open. Any other row
            // passes its adapter position, which is also its index in video_list, and then
            // dismisses.
            if(getAdapterPosition() != selectedIndex) {
                if(listener != null){
                    listener.onSelected(getAdapterPosition());
                }
                dismiss();
            }
        }
    }

    private class VideoListAdapter extends RecyclerView.Adapter<VideoViewHolder> {

        VideoListAdapter(){
            // Stable ids equal to positions let the RecyclerView keep rows matched across
            // notifyDataSetChanged.
            setHasStableIds(true);
        }

        @Override
        public int getItemViewType(int position) {
            return VideoViewHolder.TYPE_VIDEO;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            // There are no rows until a course with data has been supplied; after that there is
            // one row per entry of video_list.
            return (course != null && course.hasData()) ? course.getData().datas.video_list.size() : 0;
        }

        @Override
        public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if(viewType == VideoViewHolder.TYPE_VIDEO){
                return new VideoViewHolder(inflater.inflate(R.layout.item_course_directory, parent, false), viewType);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(VideoViewHolder holder, int position) {

            if(getItemViewType(position) == VideoViewHolder.TYPE_VIDEO){
                RequestCourseNew.StructBean.DataBean.VideoBean bean = course.getData().datas.video_list.get(position);
                // The free badge shows for any free episode, but the free icon appears only when
                // the episode is free and the course is unpaid. A paid course shows the non-free
                // icon on every row.
                holder.freeBadge.setVisibility(bean.is_free ? View.VISIBLE : View.INVISIBLE);
                holder.icon.setImageResource(bean.is_free && !course.getData().datas.course_info.has_pay ? R.drawable.ic_course_free_image : R.drawable.ic_course_nofree_image);
                // Title reads like "3. Intro" when curr_episode is 3.
                holder.title.setText(bean.curr_episode + ". " + bean.name);
                holder.duration.setText(bean.duration);

                // The selected row gets colorGray3, and every other row is reset to the fixed dark
                // colour, so recycled views do not keep an old highlight.
                holder.itemView.setBackgroundColor(position == selectedIndex ? context.getResources().getColor(R.color.colorGray3) : Color.parseColor("#e0000000"));
            }
        }
    }
}
