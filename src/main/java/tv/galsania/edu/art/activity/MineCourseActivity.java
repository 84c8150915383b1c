/*
 * Shows the user's courses from one StructMyCourse, shared by getStruct, the adapter and the view
 * holders. The title comes from the "title" extra, or a default string when it is absent. Between
 * onCreate and onDestroy the activity is registered with EventBus and reloads whenever a
 * StructMyCourse.OutOfDateEvent arrives. The adapter shows no rows while LoginUtil.needLogin() is
 * true, and otherwise shows course rows plus a trailing loading row while more remain. Tapping a
 * course opens CourseActivityNew with its tvid, its name and has_pay set to true.
 */
package tv.galsania.edu.art.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.base.PagedStructBase2;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.impl.StructMyCourse;
import tv.galsania.edu.art.util.ImageLoader;
import tv.galsania.edu.art.util.LoginUtil;

public class MineCourseActivity extends BaseListActivity2 {

    private StructMyCourse courses = new StructMyCourse();

    @Override
    StructBase getStruct() {
        return getCourseStruct();
    }

    /**
     * The same instance as getStruct, exposed with the paged struct type.
     */
    PagedStructBase2 getCourseStruct() {
        return courses;
    }

    @Override
    protected int getPageType() {
        return getResources().getDimensionPixelSize(R.dimen.gap_mid);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        setTitle(title == null ? getString(R.string.mine_title_course) : title);
        // Paired with the unregister in onDestroy; registering here is what lets onEventMainThread
        // receive events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no further events reach this activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * greenrobot EventBus delivers this handler on the main thread, so reload can touch the views.
     */
    public void onEventMainThread(StructMyCourse.OutOfDateEvent event) {
        reload();
    }

    @Override
    protected void setupEmptyView() {
        // A TextView empty view is given the empty-course text.
        if (emptyView != null && emptyView instanceof TextView) {
            ((TextView)emptyView).setText(R.string.mine_empty_course);
        }
        super.setupEmptyView();
    }

    @Override
    RecyclerView.Adapter createAdapter() {
        return new CourseAdapter();
    }

    private class CourseAdapter extends RecyclerView.Adapter {

        CourseAdapter() {
            // Ids equal positions, e.g. row 2 has id 2.
            setHasStableIds(true);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            // While login is required the list has 0 rows, whatever the struct holds.
            if (!LoginUtil.needLogin()) {
                int count = courses.getCurrentTotalCount();
                // Example: 10 courses, not at the end, gives 11 rows; 0 courses gives 0 rows and
                // no loading row.
                boolean shouldLoadMore = !courses.isEnd() && count != 0;
                return count + (shouldLoadMore ? 1 : 0);
            }
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            int count = courses.getCurrentTotalCount();
            // Uses the same condition as getItemCount, so only the extra last position is the
            // loading row.
            return count != 0 && !courses.isEnd() && position == getItemCount() - 1 ? 1 : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            bindItem((CourseViewHolder) viewHolder, i);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createItemHolder(viewGroup, i);
        }

        // view type 1 is the trailing loading row, anything else a course
        public CourseViewHolder createItemHolder(ViewGroup parent, int viewType) {
            return viewType == 1
                    ? new CourseViewHolder(LayoutInflater.from(MineCourseActivity.this).inflate(R.layout.item_loading, parent, false), viewType)
                    : new CourseViewHolder(LayoutInflater.from(MineCourseActivity.this).inflate(R.layout.item_mine_course, parent, false), viewType);
        }

        public void bindItem(CourseViewHolder holder, int position) {
            int viewType = getItemViewType(position);
            // Any exception while binding, such as a failed cast or a null field, is printed and
            // leaves the row with whatever was set before it.
            try {
                if (viewType == 0) {
                    StructMyCourse.StructBean.VideoBean item = (StructMyCourse.StructBean.VideoBean) courses.getItem(position);
                    holder.titleView.setText(item.name);
                    holder.teacherView.setText(item.teacher_name);

                    // With free episodes the line shows the free count and the total; otherwise it
                    // shows the total alone.
                    if (item.num_free_watch > 0) {
                        holder.infoView.setText(getString(R.string.course_free_watch, item.num_free_watch, item.total_eposide));
                    } else {
                        holder.infoView.setText(getString(R.string.course_total, item.total_eposide));
                    }

                    // Paid courses show time_period; unpaid ones show the free episodes left, e.g.
                    // num_free_watch 5 minus num_free_learned 2 gives 3.
                    if (item.is_pay) {
                        holder.deadlineView.setText(getString(R.string.course_deadline, item.time_period));
                    } else {
                        holder.deadlineView.setText(getString(R.string.course_free_remain, item.num_free_watch - item.num_free_learned));
                    }
                    holder.learnedView.setText(getString(R.string.course_learned, item.learn_progress));
                    // learn_progress is a percentage scaled to the bar's max, multiplied before
                    // dividing so integer division keeps precision: 40 with max 1000 gives 400.
                    holder.progressBar.setProgress(item.learn_progress * holder.progressBar.getMax() / 100);
                    // The picture is loaded at the course image size, with picture_color as the
                    // placeholder colour.
                    ImageLoader.with(MineCourseActivity.this)
                            .load(item.picture)
                            .resizeDimen(R.dimen.course_image_width, R.dimen.course_image_height)
                            .placeholderColor(item.picture_color)
                            .into(holder.imageView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class CourseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imageView;
        TextView titleView;
        TextView teacherView;
        TextView infoView;
        ProgressBar progressBar;
        TextView deadlineView;
        TextView learnedView;

        public CourseViewHolder(View itemView, int viewType) {
            super(itemView);
            // Loading-row holders get no views and no listener, so only course rows respond to
            // taps.
            if (viewType == 0) {
                imageView = (ImageView) itemView.findViewById(R.id.image);
                titleView = (TextView) itemView.findViewById(R.id.title);
                teacherView = (TextView) itemView.findViewById(R.id.teacher);
                infoView = (TextView) itemView.findViewById(R.id.info);
                progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
                deadlineView = (TextView) itemView.findViewById(R.id.deadline);
                learnedView = (TextView) itemView.findViewById(R.id.learned);
                itemView.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            if (v == itemView) {
                // Position is read at click time, so the item matches the row's current place in
                // the adapter.
                int position = getAdapterPosition();
                StructMyCourse.StructBean.VideoBean item = (StructMyCourse.StructBean.VideoBean) courses.getItem(position);
                Intent i = new Intent(MineCourseActivity.this, CourseActivityNew.class);
                i.putExtra("id", item.tvid);
                i.putExtra("title", item.name);
                // has_pay is always sent as true here, whatever the item's is_pay value.
                i.putExtra("has_pay", true);
                startActivity(i);
            }
        }
    }
}
