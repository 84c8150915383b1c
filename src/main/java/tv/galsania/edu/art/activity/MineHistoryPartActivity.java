/*
 * Lists the watched videos of one course from the history, with each video's last play time,
 * length and watch progress, and opens the course player at the saved position on click. The
 * course id comes from the "id" extra and is set on partStruct every time getPartStruct is called,
 * so the struct the base class receives carries it; the title comes from the "title" extra. The
 * adapter reads rows from partStruct and adds a loading footer while pages remain. Both onResume
 * and an out-of-date event from the struct refresh the list.
 */
package tv.galsania.edu.art.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;
import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.base.PagedStructBase2;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.impl.StructMyHistoryPart;
import tv.galsania.edu.art.util.ColorUtil;
import tv.galsania.edu.art.util.LoginUtil;
import tv.galsania.edu.art.widget.CircleStatusView;

public class MineHistoryPartActivity extends BaseListActivity2 {

    /**
     * Paged source shared by the base class, the adapter and the click handler; it must carry the
     * course id before any request.
     */
    private StructMyHistoryPart partStruct = new StructMyHistoryPart();

    @Override
    StructBase getStruct() {
        return getPartStruct();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setTitle(getIntent().getStringExtra("title"));
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        reload();
    }

    public void onEventMainThread(StructMyHistoryPart.OutOfDateEvent event) {
        reload();
    }

    @Override
    protected int getPageType() {
        return getResources().getDimensionPixelSize(R.dimen.gap_min);
    }

    PagedStructBase2 getPartStruct() {
        // Setting the id on each call keeps it in step with the intent; when the extra is missing,
        // null is set.
        partStruct.setId(getIntent().getStringExtra("id"));
        return partStruct;
    }

    @Override
    RecyclerView.Adapter createAdapter() {
        return new PartAdapter();
    }

    @Override
    protected void setupEmptyView() {
        if (emptyView != null && emptyView instanceof TextView) {
            ((TextView) emptyView).setText(R.string.mine_empty_record);
        }
        super.setupEmptyView();
    }

    private class PartViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView freeIcon;
        CircleStatusView progressView;
        TextView titleView;
        TextView subtitleView;
        TextView durationView;

        public PartViewHolder(View itemView, int type) {
            super(itemView);
            // Only type 0 rows find their views and take clicks; the loading footer's holder keeps
            // null fields.
            if (type == 0) {
                freeIcon = (ImageView) itemView.findViewById(R.id.isfree);
                progressView = (CircleStatusView) itemView.findViewById(R.id.progress);
                titleView = (TextView) itemView.findViewById(R.id.title);
                subtitleView = (TextView) itemView.findViewById(R.id.subtitle);
                durationView = (TextView) itemView.findViewById(R.id.duration);
                itemView.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View view) {
            if (view == itemView) {
                int position = getAdapterPosition();
                StructMyHistoryPart.StructBean.ItemBean item = (StructMyHistoryPart.StructBean.ItemBean) partStruct.getItem(position);
                // Opens the course player on this video; tvid is sent as a string id, together
                // with the course name and the video id.
                Intent intent = new Intent(MineHistoryPartActivity.this, CourseActivityNew.class);
                intent.putExtra("id", String.valueOf(item.tvid));
                intent.putExtra("title", item.name);
                intent.putExtra("vid", item.video_id);
                // The duration is parsed with ColorUtil.parseDuration and compared with
                // timesec_watch: for a duration of 600, a watch time of 597 reaches 595 and seeks
                // to 0, while 300 resumes at 300.
                int duration = ColorUtil.parseDuration(item.duration);
                // start over when the video was watched to within the last 5 seconds; the player reads
                // the seek as int milliseconds
                intent.putExtra("seek", item.timesec_watch >= duration - 5 ? 0 : (int) item.timesec_watch * 1000);
                startActivity(intent);
            }
        }
    }

    private class PartAdapter extends RecyclerView.Adapter<PartViewHolder> {

        PartAdapter() {
            setHasStableIds(true);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public PartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final PartViewHolder viewHolder;
            // Type 1 is the loading footer.
            if (viewType == 1) {
                viewHolder = new PartViewHolder(LayoutInflater.from(MineHistoryPartActivity.this)
                        .inflate(R.layout.item_loading, parent, false), viewType);
            } else {
                viewHolder = new PartViewHolder(LayoutInflater.from(MineHistoryPartActivity.this)
                        .inflate(R.layout.item_mine_history_part, parent, false), viewType);
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(PartViewHolder holder, int position) {
            int type = getItemViewType(position);
            // Binding failures are printed, and the row is left as far as binding got.
            try {
                if (type == 0) {
                    StructMyHistoryPart.StructBean.ItemBean item = (StructMyHistoryPart.StructBean.ItemBean) partStruct.getItem(position);
                    // The same parsed duration decides the progress status below.
                    int duration = ColorUtil.parseDuration(item.duration);
                    holder.titleView.setText(item.video_name);
                    holder.subtitleView.setText(item.time_last_play);
                    holder.durationView.setText(item.duration);
                    // Status is 2 when watched to the end, 1 when partly watched and 0 when
                    // unwatched: with a duration of 600, 600 gives 2, 120 gives 1 and 0 gives 0.
                    holder.progressView.setStatus(item.timesec_watch >= duration ? 2 : (item.timesec_watch > 0 ? 1 : 0));
                    // INVISIBLE rather than GONE, so the icon keeps its space whether the video is
                    // free or not.
                    holder.freeIcon.setVisibility(item.is_free ? View.VISIBLE : View.INVISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public int getItemCount() {
            int ret = 0;
            // No rows while login is needed; otherwise the loaded count, plus one footer row while
            // more pages remain and at least one item is loaded.
            if (!LoginUtil.needLogin()) {
                ret = partStruct.getCurrentTotalCount();
                // one extra row for the loading footer while more pages remain
                if (!partStruct.isEnd() && ret != 0) ret++;
            }
            return ret;
        }

        @Override
        public int getItemViewType(int position) {
            // The footer is only at the last position, and only when getItemCount added one.
            return (partStruct.getCurrentTotalCount() != 0 && !partStruct.isEnd() &&
                    position == getItemCount() - 1) ? 1 : 0;
        }
    }
}
