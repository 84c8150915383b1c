/*
 * Lists notices of one kind, chosen by the "type" intent extra, and takes the screen title from
 * the "title" extra. getStruct passes the type to StructMyNotice before the base class loads it,
 * and NoticeAdapter uses the same type to pick the row layout. Type 33 gives video-comment rows
 * with an avatar, a picture and a certification badge; any other type gives plain notices that
 * fold to three lines. While more pages remain, a loading footer row is added at the end. Tapping
 * a row opens its url when it has one; otherwise a plain notice switches between folded and
 * expanded.
 */
package tv.galsania.edu.art.activity;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.impl.StructMyNotice;
import tv.galsania.edu.art.util.Html5ToAppUtil;
import tv.galsania.edu.art.util.ImageLoader;
import tv.galsania.edu.art.util.LoginUtil;

public class NoticeListActivity extends BaseListActivity2 {
    /**
     * Row view type for video-comment notices, beside 0 for plain notices and 1 for the footer.
     */
    private static final int VIEW_TYPE_COMMENT = 2;

    /**
     * The value of the "type" extra that makes every non-footer row use VIEW_TYPE_COMMENT.
     */
    private static final int TYPE_COMMENT = 33;

    StructMyNotice notices = new StructMyNotice();
    /**
     * Set in getStruct and read by getItemViewType, so the layout choice follows the same type the
     * notices were requested with.
     */
    int type;

    @Override
    protected void initViews() {
        super.initViews();
        String title = getIntent().getStringExtra("title");
        setTitle(title);
    }

    @Override
    StructBase getStruct() {
        // When the extra is absent the type is 0, which gives plain notice rows.
        type = getIntent().getIntExtra("type", 0);
        notices.setType(type);
        return notices;
    }

    @Override
    protected void setupEmptyView() {
        super.setupEmptyView();
        if (emptyView != null && emptyView instanceof TextView) {
            TextView textView = (TextView) emptyView;
            // Only a TextView empty view gets the no-notices message.
            textView.setText(R.string.notice_empty);
        }
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new TicketItemDecoration(this);
    }

    @Override
    RecyclerView.Adapter createAdapter() {
        return new NoticeAdapter();
    }


    class NoticeAdapter extends RecyclerView.Adapter<NoticeViewHolder> {
        NoticeAdapter() {
            setHasStableIds(true);
        }

        @Override
        public long getItemId(int position) {
            // The id is simply the row index.
            return position;
        }

        @Override
        public NoticeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(NoticeViewHolder holder, int position) {
            bindHolder(holder, position);
        }

        // view type 1 is the loading footer, 0 a plain notice
        public NoticeViewHolder createHolder(ViewGroup parent, int viewType) {
            if (viewType == 1) {
                return new NoticeViewHolder(LayoutInflater.from(NoticeListActivity.this).inflate(R.layout.item_loading, parent, false), viewType);
            } else if (viewType == 0) {
                return new NoticeViewHolder(LayoutInflater.from(NoticeListActivity.this).inflate(R.layout.item_mine_notice_common, parent, false), viewType);
            } else if (viewType == VIEW_TYPE_COMMENT) {
                return new NoticeViewHolder(LayoutInflater.from(NoticeListActivity.this).inflate(R.layout.item_mine_notice_comment, parent, false), viewType);
            }
            return null;
        }

        public void bindHolder(NoticeViewHolder holder, int position) {
            int viewType = getItemViewType(position);
            if (viewType == 0) {
                // The footer is always last, so any notice row's position is also its index in
                // notices.
                StructMyNotice.StructBean.ItemBean item = (StructMyNotice.StructBean.ItemBean) notices.getItem(position);

                holder.title.setText(item.ni_title);
                holder.time.setText(item.ni_creatime);
                holder.content.setText(item.ni_content);
                // The expand flag lives on the item itself, so the folded or expanded state
                // survives rebinding and recycling; the "more" label shows only while the notice
                // is folded.
                boolean isExpand = item.expand;
                holder.more.setVisibility(isExpand ? View.GONE : View.VISIBLE);
                holder.content.setMaxLines(isExpand ? Integer.MAX_VALUE : 3);
            } else if (viewType == VIEW_TYPE_COMMENT) {
                StructMyNotice.StructBean.ItemBean item = (StructMyNotice.StructBean.ItemBean) notices.getItem(position);

                holder.title.setText(item.video_comment);
                holder.time.setText(item.ni_creatime);
                holder.name.setText(item.user_name);
                holder.content.setText(item.ni_content);
                // Only bit 0 of certify decides the badge: for example, certify 3 shows it and
                // certify 2 hides it.
                boolean showCertify = false;
                if ((item.certify & 0x01) > 0) // 认证
                {
                    showCertify = true;
                }

                holder.certificated.setVisibility(showCertify ? View.VISIBLE : View.GONE);

                ImageLoader.with(getApplicationContext()).load(item.user_avatar).into(holder.face);
                ImageLoader.with(getApplicationContext()).load(item.video_picture).into(holder.image);
            }
        }

        @Override
        public int getItemCount() {
            if (LoginUtil.needLogin())
                return 0;
            int ret = 0;
            int total = notices.getCurrentTotalCount();
            // The footer is added only when items are loaded and more remain: 20 loaded and not at
            // the end gives 21 rows, and 0 loaded gives 0.
            if (!notices.isEnd() && total != 0) {
                ret = 1;
            }
            ret += total;
            return ret;
        }

        @Override
        public int getItemViewType(int position) {
            // The last row is the footer under the same condition as getItemCount; every other row
            // takes its type from type, so one list never mixes plain and comment rows.
            if (notices.getCurrentTotalCount() != 0 && !notices.isEnd() && (position == getItemCount() - 1)) {
                return 1;
            } else {
                if (type == TYPE_COMMENT)
                    return VIEW_TYPE_COMMENT;
                return 0;
            }
        }
    }


    class NoticeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView face;
        ImageView image;

        // 视频评论使用
        TextView name;
        TextView time;
        TextView content;

        TextView title;
        ImageView certificated;
        TextView more;

        public NoticeViewHolder(View itemView, int viewType) {
            super(itemView);

            // Each layout looks up only its own views; a footer holder leaves every field null and
            // does not listen for clicks.
            if (viewType == VIEW_TYPE_COMMENT) {
                face = (ImageView) itemView.findViewById(R.id.face);
                image = (ImageView) itemView.findViewById(R.id.image);
                name = (TextView) itemView.findViewById(R.id.name);
                time = (TextView) itemView.findViewById(R.id.time);
                content = (TextView) itemView.findViewById(R.id.content);
                title = (TextView) itemView.findViewById(R.id.title);
                certificated = (ImageView) itemView.findViewById(R.id.certificated);
                itemView.setOnClickListener(this);
            } else if (viewType == 0) {
                time = (TextView) itemView.findViewById(R.id.time);
                content = (TextView) itemView.findViewById(R.id.content);
                title = (TextView) itemView.findViewById(R.id.title);
                more = (TextView) itemView.findViewById(R.id.more);
                itemView.setOnClickListener(this);
            }

        }

        @Override
        public void onClick(View v) {
            int viewType = getItemViewType();
            int position = getAdapterPosition();
            // Only notice rows have a click listener, so this position belongs to an item.
            StructMyNotice.StructBean.ItemBean item = (StructMyNotice.StructBean.ItemBean) notices.getItem(position);

            if (item.url != null && item.url.length() > 0)  //需要跳转
            {
                Html5ToAppUtil.openUrl(NoticeListActivity.this, item.url);
            } else if (viewType == 0)  //展开
            {
                // Flipping the flag and notifying just this row makes bindHolder run again and
                // switch the line limit between 3 and unlimited. A comment row with no url ignores
                // the tap.
                item.expand = !item.expand;
                adapter.notifyItemChanged(position);
            }

        }
    }


}
