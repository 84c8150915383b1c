/*
 * Shows a paged list of notices for an id passed in the launching intent, inside the list screen
 * supplied by BaseListActivity2. getStruct hands the base class one StructMasterLectureNoticeList
 * with that id set, and the adapter and view holders read counts and items from the same instance.
 * While the struct has items and is not at its end, the adapter adds one loading row after them.
 * Tapping a notice row opens MasterLectureNoticeDetailActivity with the notice's cnid and title.
 */
package tv.galsania.edu.art.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.impl.StructMasterLectureNoticeList;

public class MasterLectureNoticeListActivity extends BaseListActivity2 {

    /**
     * Single data source shared by getStruct, the adapter's counts and bindings, and the holders'
     * click handling.
     */
    StructMasterLectureNoticeList notices = new StructMasterLectureNoticeList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle(R.string.master_lecture_notice);
    }

    @Override
    protected void setupEmptyView() {
        super.setupEmptyView();
        // Only a TextView empty view gets the notice drawable above its text and the
        // notice-specific message; any other kind keeps the base setup.
        if (emptyView != null && emptyView instanceof TextView) {
            ((TextView)emptyView).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_master_lecture_notice_empty, 0, 0);
            ((TextView)emptyView).setText(R.string.master_lecture_notice_empty);
        }
    }

    @Override
    StructBase getStruct() {
        // The id is read again on every call and is 0 when the launching intent carries no "id"
        // extra.
        notices.setId(getIntent().getLongExtra("id", 0));
        return notices;
    }

    @Override
    RecyclerView.Adapter createAdapter() {
        return new NoticeAdapter();
    }

    @Override
    protected int getPageType() {
        return 1;
    }

    class NoticeAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            bindItem((NoticeViewHolder) viewHolder, i);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createItemHolder(viewGroup, i);
        }

        // view type 1 is the trailing loading row, 0 a notice
        public NoticeViewHolder createItemHolder(ViewGroup parent, int viewType) {
            if (viewType == 1) {
                return new NoticeViewHolder(LayoutInflater.from(MasterLectureNoticeListActivity.this).inflate(R.layout.item_loading, parent, false), viewType);
            } else if (viewType == 0) {
                return new NoticeViewHolder(LayoutInflater.from(MasterLectureNoticeListActivity.this).inflate(R.layout.item_master_lecture_notice, parent, false), viewType);
            }
            // Any view type other than 0 or 1 yields null, but getItemViewType only ever returns 0
            // or 1.
            return null;
        }

        public void bindItem(NoticeViewHolder holder, int position) {
            // Loading rows need no binding; notice rows take the item at the same position, which
            // works because the loading row always sits after every item.
            int viewType = getItemViewType(position);
            if (viewType == 0) {
                StructMasterLectureNoticeList.StructBean.ItemBean item = (StructMasterLectureNoticeList.StructBean.ItemBean) notices.getItem(position);
                holder.titleView.setText(item.title);
                holder.timeView.setText(item.creatime);
                holder.contentView.setText(item.content);
            }
        }

        @Override
        public int getItemCount() {
            int count = notices.getCurrentTotalCount();
            // Example: 20 items loaded and not at the end gives 21 rows; at the end gives 20; with
            // 0 items no lone loading row appears.
            boolean needLoading = (!notices.isEnd() && count != 0);
            return count + (needLoading ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            int count = notices.getCurrentTotalCount();
            // Must use the same condition as getItemCount, so the extra last position is the
            // loading row: with 20 items and more to come, position 20 is type 1 and 0 to 19 are
            // type 0.
            return count != 0 && !notices.isEnd() && position == getItemCount() - 1 ? 1 : 0;
        }
    }

    class NoticeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView titleView;
        TextView timeView;
        TextView contentView;

        public NoticeViewHolder(View itemView, int viewType) {
            super(itemView);
            // Loading-row holders leave the text views null and get no click listener, so onClick
            // only runs for notice rows.
            if (viewType == 0) {
                titleView = (TextView) itemView.findViewById(R.id.title);
                timeView = (TextView) itemView.findViewById(R.id.time);
                contentView = (TextView) itemView.findViewById(R.id.content);
                itemView.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, and a null item starts nothing; the detail
            // screen receives the notice's cnid as "id" and its title as "title".
            StructMasterLectureNoticeList.StructBean.ItemBean item = (StructMasterLectureNoticeList.StructBean.ItemBean) notices.getItem(getAdapterPosition());
            if (item != null) {
                Intent intent = new Intent(MasterLectureNoticeListActivity.this, MasterLectureNoticeDetailActivity.class);
                intent.putExtra("id", item.cnid);
                intent.putExtra("title", item.title);
                startActivity(intent);
            }
        }
    }
}
