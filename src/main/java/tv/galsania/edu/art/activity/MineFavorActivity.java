/*
 * Lists the user's favourite courses from a paged StructCollectCourse, with a trailing loading row
 * while more pages remain and the first page is not empty. Tapping a course opens it, and tapping
 * cancel removes the row at once and sends a delete request for that course id. An OutOfDateEvent
 * reloads the list; the screen is registered for it from onCreate until onDestroy. Logged-out
 * users see no rows.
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

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.base.PagedStructBase2;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.impl.StructCollectCourse;
import tv.galsania.edu.art.struct.impl.StructDelCollectCourse;
import tv.galsania.edu.art.util.ImageLoader;
import tv.galsania.edu.art.util.LoginUtil;

import de.greenrobot.event.EventBus;

public class MineFavorActivity extends BaseListActivity2 {

    /**
     * The single source of rows. It is returned both as the screen's struct and as the paged
     * struct, and the adapter reads items from it by position.
     */
    private StructCollectCourse collectStruct=new StructCollectCourse();

    StructBase createStruct() {
        return getStruct();
    }

    @Override
    protected int getPageType() {
        return getResources().getDimensionPixelSize(R.dimen.gap_mid);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        setTitle(title == null ? getString(R.string.mine_title_favor) : title);

        // Registered here rather than in onResume, so out-of-date events also reload the list
        // while the screen is in the background.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(StructCollectCourse.OutOfDateEvent event) {
        reload();
    }

    PagedStructBase2 getStruct() {
        return collectStruct;
    }

    @Override
    RecyclerView.Adapter createAdapter() {
        return new FavorAdapter();
    }


    /**
     * Holds one row. Only type-0 holders find their views and attach listeners; the loading row's
     * fields stay null and it takes no clicks.
     */
    private class FavorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView coverImage;
        TextView titleView;
        TextView teacherView;
        TextView infoView;
        TextView watchersView;
        TextView cancelView;

        public FavorViewHolder(View itemView, int itemType) {
            super(itemView);
            if (itemType == 0) {
                coverImage = (ImageView) itemView.findViewById(R.id.image);
                titleView = (TextView) itemView.findViewById(R.id.title);
                teacherView = (TextView) itemView.findViewById(R.id.teacher);
                infoView = (TextView) itemView.findViewById(R.id.info);
                watchersView = (TextView) itemView.findViewById(R.id.watchers);
                cancelView = (TextView) itemView.findViewById(R.id.cancel);
                cancelView.setOnClickListener(this);
                itemView.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            if (v == cancelView) {
                final int position = getAdapterPosition();
                // The item is read before removal so its tvid is still available for the delete
                // request after the row is gone.
                StructCollectCourse.StructBean.DataBean.ItemBean item = (StructCollectCourse.StructBean.DataBean.ItemBean) collectStruct.getItem(position);
                // The row is removed locally and animated out first; the delete request that
                // follows does not wait for or check the server's response.
                collectStruct.remove(position);
                adapter.notifyItemRemoved(position);

                StructDelCollectCourse structDelCollectCourse = new StructDelCollectCourse();
                structDelCollectCourse.setId(item.tvid);
                structDelCollectCourse.request();

            } else if (v == itemView) {
                final int position = getAdapterPosition();
                StructCollectCourse.StructBean.DataBean.ItemBean item = (StructCollectCourse.StructBean.DataBean.ItemBean) collectStruct.getItem(position);
                Intent intent = new Intent(MineFavorActivity.this, CourseActivityNew.class);
                intent.putExtra("id", item.tvid);
                intent.putExtra("title", item.name);
                // Opening from favourites always passes has_pay as true, along with the course id
                // and name.
                intent.putExtra("has_pay", true);
                startActivity(intent);

            }
        }


    }

    private class FavorAdapter extends RecyclerView.Adapter {

        FavorAdapter() {
            // No stable ids: an id here is the row's position, which a removed favourite shifts.
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        public FavorViewHolder createItemHolder(ViewGroup parent, int viewType) {
            FavorViewHolder holder;
            // Type 1 inflates the loading layout; any other type gets a course row.
            if (viewType == 1) {
                holder = new FavorViewHolder((LayoutInflater.from(MineFavorActivity.this).inflate(R.layout.item_loading, parent, false)), viewType);
            } else {
                holder = new FavorViewHolder(LayoutInflater.from(MineFavorActivity.this).inflate(R.layout.item_mine_favor, parent, false), viewType);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((FavorViewHolder) holder, position);
        }

        @Override
        public int getItemViewType(int position) {
            // Type 1 is the trailing "loading more" row
            return collectStruct.getCurrentTotalCount() != 0 && !collectStruct.isEnd() && position == getItemCount() - 1 ? 1 : 0;
        }

        public void bindItem(FavorViewHolder holder, int position) {
            // Loading rows are left unbound, because only type 0 is filled in below.
            int type = getItemViewType(position);
            try {
                if (type == 0) {
                    StructCollectCourse.StructBean.DataBean.ItemBean course = (StructCollectCourse.StructBean.DataBean.ItemBean) collectStruct.getItem(position);
                    holder.titleView.setText(course.name);
                    holder.teacherView.setText(course.teacher_name);
                    // With free episodes the info reads free-of-total, for example 3 of 12;
                    // otherwise it shows only the total episode count.
                    if (course.free_eposide > 0) {
                        holder.infoView.setText(getString(R.string.course_free_watch, course.free_eposide, course.totle_eposide));
                    } else {
                        holder.infoView.setText(getString(R.string.course_total, course.totle_eposide));
                    }
                    holder.watchersView.setText(getString(R.string.course_mine_watchers, course.num_watch));
                    ImageLoader.with(MineFavorActivity.this)
                            .load(course.picture)
                            .resizeDimen(R.dimen.course_image_width, R.dimen.course_image_height)
                            .into(holder.coverImage);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // Counts a loading row on top of the loaded items when more pages remain. For example,
            // 10 loaded and not at the end gives 11 rows, with position 10 as type 1. If login is
            // needed, the count is 0.
            int count = 0;
            if (!LoginUtil.needLogin()) {
                int current = collectStruct.getCurrentTotalCount();
                if (!collectStruct.isEnd() && current != 0) count++;
                count += current;
            }
            return count;
        }
    }



    @Override
    protected void setupEmptyView() {
        // A TextView empty view is given the favourites text.
        if (emptyView != null && emptyView instanceof TextView) {
            ((TextView) emptyView).setText(R.string.mine_empty_favor);
        }
        super.setupEmptyView();
    }

}
