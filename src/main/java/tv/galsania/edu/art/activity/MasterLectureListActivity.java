/*
 * Lists master lectures in a RecyclerView on BaseListActivity2, which is given the
 * StructMasterLectureList and the adapter. The adapter shows one card per fetched lecture and,
 * while more pages remain, a loading row after them, told apart by view type 1. Tapping a card
 * opens MasterLectureDetailActivity with the lecture's crid as "id" and its title.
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
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.impl.StructMasterLectureList;
import tv.galsania.edu.art.util.ColorUtil;
import tv.galsania.edu.art.util.ImageLoader;

/**
 * The master lectures one may join, page by page (a trailing loading row while more pages remain);
 * a lecture opens its detail screen.
 */
public class MasterLectureListActivity extends BaseListActivity2 {

    /**
     * Shared by the base class, which fetches into it, and by the adapter and holders, which read
     * it by position.
     */
    StructMasterLectureList lectures = new StructMasterLectureList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle(R.string.master_lecture_list_title);
    }

    @Override
    StructBase getStruct() {
        return lectures;
    }

    @Override
    RecyclerView.Adapter createAdapter() {
        return new LectureAdapter();
    }

    @Override
    protected int getPageType() {
        return getResources().getDimensionPixelSize(R.dimen.gap_min);
    }

    class LectureAdapter extends RecyclerView.Adapter<LectureViewHolder> {

        @Override
        public LectureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Type 1 is the trailing loading row; every other row is a lecture card.
            int layout = viewType == 1 ? R.layout.item_loading : R.layout.item_master_lecture;
            return new LectureViewHolder(LayoutInflater.from(MasterLectureListActivity.this).inflate(layout, parent, false), viewType);
        }

        @Override
        public void onBindViewHolder(LectureViewHolder holder, int position) {
            // The loading row has nothing to bind.
            if (getItemViewType(position) == 0) {
                StructMasterLectureList.StructBean.ItemBean item = (StructMasterLectureList.StructBean.ItemBean) lectures.getItem(position);
                ImageLoader.with(getApplicationContext()).load(item.pic).into(holder.imageView);
                holder.titleView.setText(item.title);
                holder.nameView.setText(item.teacher_name);
                holder.timeView.setText(item.startime);
                holder.stateView.setText(item.classroom_states);
                // The state text takes the colour the service sends with it, read by ColorUtil.
                holder.stateView.setTextColor(ColorUtil.parseColor(item.classroom_state_color));
            }
        }

        @Override
        public int getItemCount() {
            int count = lectures.getCurrentTotalCount();
            // One extra row for loading only when some lectures are in and more pages remain: 10
            // fetched and not at the end gives 11 rows, the last being the loader; 0 fetched gives
            // 0 rows, so an empty list shows no loader.
            return count + (!lectures.isEnd() && count != 0 ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            // The row just past the fetched lectures is the loader; with 10 fetched, position 10
            // is type 1.
            return position == lectures.getCurrentTotalCount() ? 1 : 0;
        }
    }

    class LectureViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView;
        TextView titleView;
        TextView nameView;
        TextView timeView;
        TextView stateView;

        LectureViewHolder(View itemView, int viewType) {
            super(itemView);
            // Loading rows have none of these views and get no click listener, so onClick only
            // runs for lecture cards.
            if (viewType == 0) {
                imageView = (ImageView) itemView.findViewById(R.id.image);
                titleView = (TextView) itemView.findViewById(R.id.title);
                nameView = (TextView) itemView.findViewById(R.id.name);
                timeView = (TextView) itemView.findViewById(R.id.time);
                stateView = (TextView) itemView.findViewById(R.id.state);
                itemView.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            // The position is read at tap time, so the lecture is the one the row shows now, not
            // the one it was first bound to.
            StructMasterLectureList.StructBean.ItemBean item = (StructMasterLectureList.StructBean.ItemBean) lectures.getItem(getAdapterPosition());
            // Nothing opens when the struct gives null for that position.
            if (item != null) {
                Intent intent = new Intent(MasterLectureListActivity.this, MasterLectureDetailActivity.class);
                intent.putExtra("id", item.crid);
                intent.putExtra("title", item.title);
                startActivity(intent);
            }
        }
    }
}
