/*
 * Lists schedule entries for an id passed in the launching intent, paged through one
 * StructMasterLectureSchedule shared by getStruct, the adapter and the view holders. Each entry
 * shows a coloured dot, start time, title, content and a state label styled from the item's
 * bgcolor, and the label is enabled only for state 10 or 11. Tapping an enabled label opens
 * PlayerActivity2 when islivestates is non-empty, and otherwise opens MasterLectureHistoryActivity
 * for a result. A RESULT_OK reply from that screen makes the struct call requestFirst.
 */
package tv.galsania.edu.art.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.impl.StructMasterLectureSchedule;
import tv.galsania.edu.art.util.ColorUtil;
import tv.galsania.edu.art.util.MaskStyle;
import tv.galsania.edu.art.zhibo.PlayerActivity2;

public class MasterLectureScheduleActivity extends BaseListActivity2 {

    /**
     * Marks the MasterLectureHistoryActivity launch so onActivityResult can pick its reply out
     * from others.
     */
    private static final int requestCode = 1;

    StructMasterLectureSchedule schedules = new StructMasterLectureSchedule();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle(R.string.master_lecture_schedule_title);
    }

    @Override
    protected void setupEmptyView() {
        super.setupEmptyView();
        if (emptyView != null && emptyView instanceof TextView) {
            ((TextView)emptyView).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_empty_master_lecture_schedule, 0, 0);
            ((TextView)emptyView).setText(R.string.master_lecture_schedule_empty);
        }
    }

    @Override
    StructBase getStruct() {
        // Read again on each call; defaults to 0 when the intent has no "id" extra.
        schedules.setId(getIntent().getLongExtra("id", 0));
        return schedules;
    }

    @Override
    RecyclerView.Adapter createAdapter() {
        return new ScheduleAdapter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The field is qualified with the class name because the parameter of the same name hides
        // it; only RESULT_OK from that launch triggers requestFirst.
        if (requestCode == MasterLectureScheduleActivity.requestCode && resultCode == RESULT_OK) {
            schedules.requestFirst();
        }
    }

    class ScheduleAdapter extends RecyclerView.Adapter {

        ScheduleAdapter() {
            // Stable ids let RecyclerView match rows across updates; here each id is simply the
            // row position.
            setHasStableIds(true);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            bindItem((ScheduleViewHolder) viewHolder, i);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createItemHolder(viewGroup, i);
        }

        @Override
        public long getItemId(int position) {
            // Example: row 3 has id 3, and the trailing loading row gets the next number.
            return position;
        }

        // view type 0 is a schedule entry, 1 the trailing loading row
        public ScheduleViewHolder createItemHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                return new ScheduleViewHolder(LayoutInflater.from(MasterLectureScheduleActivity.this).inflate(R.layout.item_master_lecture_schedule, parent, false), viewType);
            } else if (viewType == 1) {
                return new ScheduleViewHolder(LayoutInflater.from(MasterLectureScheduleActivity.this).inflate(R.layout.item_loading, parent, false), viewType);
            }
            // Reached only for view types other than 0 and 1, which getItemViewType never returns.
            return null;
        }

        public void bindItem(ScheduleViewHolder holder, int position) {
            int viewType = getItemViewType(position);
            if (viewType == 0) {
                StructMasterLectureSchedule.StructBean.ItemBean item = (StructMasterLectureSchedule.StructBean.ItemBean) schedules.getItem(position);
                // A null or empty pcolor falls back to a white dot instead of parsing.
                if (item.pcolor != null && item.pcolor.length() > 0) {
                    holder.circleView.setImageDrawable(new ColorDrawable(ColorUtil.parseColor(item.pcolor)));
                } else {
                    holder.circleView.setImageDrawable(new ColorDrawable(Color.WHITE));
                }
                holder.timeView.setText(item.startime);
                holder.titleView.setText(item.title);
                // Content is shown first and then replaced below when islivestates is non-empty.
                holder.infoView.setText(item.content);
                holder.stateView.setText(item.states);

                if (!TextUtils.isEmpty(item.islivestates)) {
                    holder.infoView.setText(item.islivestates);
                    // When islivestates is set, it replaces the content text and gets the
                    // recording icon on its left.
                    Drawable drawable = getResources().getDrawable(R.drawable.zhibo_ic_recording);
                    // setCompoundDrawables draws nothing without bounds, so the drawable's minimum
                    // size is applied first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.infoView.setCompoundDrawables(drawable, null, null, null);
                } else {
                    // Recycled holders may still carry the icon from another row, so it is cleared
                    // explicitly for rows without islivestates.
                    holder.infoView.setCompoundDrawables(null, null, null, null);
                }

                // UI样式
                new MaskStyle.MaskStyleBuilder()
                        .setCornerRadius(getResources().getDimensionPixelSize(R.dimen.radius_corner))
                        .setMaskColor(getResources().getColorStateList(R.color.mask))
                        .setBackgroundColor(ColorStateList.valueOf(ColorUtil.parseColor(item.bgcolor)))
                        .setBorderWidth(getResources().getDimensionPixelSize(R.dimen.gap_min))
                        .setBorderColor(ColorStateList.valueOf(Color.TRANSPARENT))
                        .setRippleColor(ColorStateList.valueOf(Color.TRANSPARENT))
                        .setStrokeColor(ColorStateList.valueOf(ColorUtil.parseColor(item.bgcolor)))
                        .setPadding(holder.stateView.getPaddingLeft(), holder.stateView.getPaddingTop(), holder.stateView.getPaddingRight(), holder.stateView.getPaddingBottom())
                        .into(holder.stateView);
                // Text colour uses the same bgcolor as the label's stroke and background set by
                // the MaskStyle builder above.
                holder.stateView.setTextColor(ColorUtil.parseColor(item.bgcolor));
                // Same state rule that onClick checks before opening either screen.
                holder.stateView.setEnabled(item.state == 10 || item.state == 11);
            }
        }

        @Override
        public int getItemCount() {
            int count = schedules.getCurrentTotalCount();
            // Example: 15 entries, not at the end, gives 16 rows; 0 entries gives 0 rows and no
            // loading row.
            boolean needLoading = (!schedules.isEnd() && count != 0);
            return count + (needLoading ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            int count = schedules.getCurrentTotalCount();
            // Mirrors getItemCount so that only the extra last position is the loading row.
            return count != 0 && !schedules.isEnd() && position == (getItemCount() - 1) ? 1 : 0;
        }
    }

    class ScheduleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView circleView;
        TextView timeView;
        TextView titleView;
        TextView infoView;
        TextView stateView;

        public ScheduleViewHolder(View itemView, int viewType) {
            super(itemView);
            // Only entry rows look up their views, and the listener sits on the state label alone,
            // so taps elsewhere on the row do nothing.
            if (viewType == 0) {
                circleView = (ImageView) itemView.findViewById(R.id.circle);
                timeView = (TextView) itemView.findViewById(R.id.time);
                titleView = (TextView) itemView.findViewById(R.id.title);
                infoView = (TextView) itemView.findViewById(R.id.info);
                stateView = (TextView) itemView.findViewById(R.id.state);
                stateView.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            if (v == stateView) {
                StructMasterLectureSchedule.StructBean.ItemBean item = (StructMasterLectureSchedule.StructBean.ItemBean) schedules.getItem(getAdapterPosition());
                // Repeats the enabled rule from bindItem and ignores a null item at the clicked
                // position.
                if (item != null && (item.state == 10 || item.state == 11)) {
                    if (!TextUtils.isEmpty(item.islivestates)) {
                        Intent intent = new Intent(MasterLectureScheduleActivity.this, PlayerActivity2.class);
                        // csid travels as a string under "scid" for the player, together with the
                        // live teacher's photo, the title, group_id and "huikan" set to true.
                        intent.putExtra("scid", ""+item.csid);
                        intent.putExtra("teacherheadurl", item.liveteahcer.photo);
                        intent.putExtra("coursename", item.title);
                        intent.putExtra("groupid", item.group_id);
                        intent.putExtra("huikan", true);
                        startActivity(intent);
                    } else {
                        Intent i = new Intent(MasterLectureScheduleActivity.this, MasterLectureHistoryActivity.class);
                        i.putExtra("id", item.csid);
                        // Started for a result under requestCode so a RESULT_OK reply leads
                        // onActivityResult to call requestFirst.
                        startActivityForResult(i, MasterLectureScheduleActivity.requestCode);
                    }
                }
            }
        }
    }
}
