/*
 * Shows the user's notice categories, each with an icon, an unread-count badge, the latest content
 * and a time, and opens that category's notice list on click. Rows are read from
 * noticeStruct.mBean.datas, which the base class fills through getStruct. The adapter shows
 * nothing until mBean and its datas exist. A settings action in the options menu opens
 * MineNoticeSetActivity, and opening a category clears its unread count locally and rebinds the
 * row.
 */
package tv.galsania.edu.art.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.impl.StructMyNotices;
import tv.galsania.edu.art.util.ImageLoader;

public class MineNoticeActivity extends BaseListActivity2 {

    /**
     * The base class loads this struct, and the adapter and holder read its mBean.datas by
     * position.
     */
    public StructMyNotices noticeStruct = new StructMyNotices();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        setTitle(title != null ? title : getString(R.string.mine_title_message));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_set, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        // Only the settings item is handled here; every other item goes to the base class.
        if (item.getItemId() == R.id.action_setting) {
            startActivity(new Intent(MineNoticeActivity.this, MineNoticeSetActivity.class));
            ret = true;
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    @Override
    StructBase getStruct() {
        return noticeStruct;
    }

    @Override
    RecyclerView.Adapter createAdapter() {
        return new NoticeAdapter();
    }

    @Override
    protected int getPageType() {
        return getResources().getDimensionPixelSize(R.dimen.gap_min);
    }

    @Override
    protected void setupEmptyView() {
        // The notice-empty text is set after the base call, so it replaces any text that call put
        // in the empty view.
        super.setupEmptyView();
        if (emptyView != null && emptyView instanceof TextView) {
            ((TextView) emptyView).setText(R.string.notice_empty);
        }
    }

    class NoticeAdapter extends RecyclerView.Adapter<NoticeViewHolder> {

        NoticeAdapter() {
            setHasStableIds(true);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public NoticeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new NoticeViewHolder(LayoutInflater.from(MineNoticeActivity.this)
                    .inflate(R.layout.item_mine_notice_type, parent, false));
        }

        @Override
        public void onBindViewHolder(NoticeViewHolder holder, int position) {
            // A binding failure is printed, and the row keeps whatever was set before it.
            try {
                StructMyNotices.StructBean.ItemBean item = noticeStruct.mBean.datas.get(position);
                // The badge is hidden when nothing is unread.
                holder.numView.setVisibility(item.num > 0 ? View.VISIBLE : View.GONE);
                // Counts are capped at 99, with a plus sign above that: 5 shows 5, 99 shows 99 and
                // 150 shows 99+.
                String num = String.valueOf(Math.min(99, item.num));
                if (item.num > 99) num += "+";
                holder.numView.setText(num);
                holder.titleView.setText(item.name);
                holder.timeView.setText(item.time);
                holder.contentView.setText(item.content);
                ImageLoader.with(getApplicationContext())
                        .load(item.image_url)
                        .resize(R.dimen.mine_notice_icon, R.dimen.mine_notice_icon)
                        .into(holder.coverImage);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public int getItemCount() {
            int ret = 0;
            // Zero rows until the struct has a bean with data, so binding never reads a null list.
            if (noticeStruct.mBean != null && noticeStruct.mBean.datas != null) {
                ret = noticeStruct.mBean.datas.size();
            }
            return ret;
        }
    }

    class NoticeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView coverImage;
        TextView numView;
        TextView titleView;
        TextView contentView;
        TextView timeView;

        public NoticeViewHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView) itemView.findViewById(R.id.image);
            numView = (TextView) itemView.findViewById(R.id.num);
            titleView = (TextView) itemView.findViewById(R.id.title);
            contentView = (TextView) itemView.findViewById(R.id.content);
            timeView = (TextView) itemView.findViewById(R.id.time);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            StructMyNotices.StructBean.ItemBean item = noticeStruct.mBean.datas.get(getAdapterPosition());
            Intent intent = new Intent(MineNoticeActivity.this, NoticeListActivity.class);
            intent.putExtra("type", item.type);
            intent.putExtra("title", item.name);
            startActivity(intent);
            // The unread count is cleared only in memory, and the row is rebound so the badge
            // hides at once.
            item.num = 0;
            adapter.notifyItemChanged(getAdapterPosition());
        }

    }
}
