/*
 * Shows one notice, identified by the intent's "id" extra, as a single-row list. getStruct hands
 * the configured notice struct to the base list activity, and the adapter renders the notice's
 * title, creation time and content. The row count is 1 once noticeStruct.isNew() is true and 0
 * before that, so no row is bound until then.
 */
package tv.galsania.edu.art.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.impl.StructMasterLectureNoticeDetail;

public class MasterLectureNoticeDetailActivity extends BaseListActivity2 {
    StructMasterLectureNoticeDetail noticeStruct = new StructMasterLectureNoticeDetail();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionTitleRes(R.string.master_lecture_notice_detail);
    }

    @Override
    StructBase getStruct() {
        // The id from the "id" extra, or 0 if absent, is set every time getStruct is called.
        noticeStruct.setId(getIntent().getLongExtra("id", 0));
        return noticeStruct;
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
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            bindItem((NoticeViewHolder) viewHolder, i);
        }

        public NoticeViewHolder createItemHolder(ViewGroup parent, int viewType) {
            return new NoticeViewHolder(LayoutInflater.from(MasterLectureNoticeDetailActivity.this)
                    .inflate(R.layout.item_master_lecture_notice_detail, parent, false));
        }

        /**
         * The position is ignored; the single row always binds noticeStruct.mBean.datas.
         */
        public void bindItem(NoticeViewHolder holder, int position) {
            StructMasterLectureNoticeDetail.StructBean.DataBean item =
                    noticeStruct.mBean.datas;
            holder.titleView.setText(item.title);
            holder.timeView.setText(item.creatime);
            holder.contentView.setText(item.content);
        }

        @Override
        public int getItemCount() {
            // Returning 0 until isNew() is true keeps bindItem from reading mBean before that
            // point.
            return noticeStruct.isNew() ? 1 : 0;
        }
    }

    /**
     * Caches the three text views of the notice row layout.
     */
    class NoticeViewHolder extends RecyclerView.ViewHolder {
        TextView titleView, contentView, timeView;

        public NoticeViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
            timeView = (TextView) itemView.findViewById(R.id.time);
            contentView = (TextView) itemView.findViewById(R.id.content);
        }
    }
}
