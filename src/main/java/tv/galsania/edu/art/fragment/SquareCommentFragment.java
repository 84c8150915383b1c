/*
 * Shows one grid list that joins three data sources in a fixed order: an ad row that can be
 * closed, a teacher block (head row, up to three teachers, change row), a recommended-video block
 * (head row plus items placed three to a row), then the paged comment videos and a trailing
 * load-more row. getItemViewType maps each position to a row type, and the bind and click code
 * work out the same offsets again to index into teachers, videos.bestVideo or videos. The teacher
 * list is requested when the view is created, and its result triggers a refresh. EventBus events
 * for comments, hits, login and submitted works update single rows or mark data out of date.
 * Changing which blocks appear moves every later position, so the four offset calculations must
 * stay in step.
 */
package tv.galsania.edu.art.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import de.greenrobot.event.EventBus;
import tv.galsania.edu.art.R;
import tv.galsania.edu.art.activity.SquareTeacherActivity;
import tv.galsania.edu.art.activity.UserWorksCommentsActivity;
import tv.galsania.edu.art.helper.ActivityHelper;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.struct.impl.StructSquareCommentVideos;
import tv.galsania.edu.art.struct.impl.StructSquareCommentsVideoHit;
import tv.galsania.edu.art.struct.impl.StructSquareTeacher;
import tv.galsania.edu.art.struct.impl.StructSubmitWorks;
import tv.galsania.edu.art.util.Html5ToAppUtil;
import tv.galsania.edu.art.util.ImageLoader;
import tv.galsania.edu.art.util.LoginUtil;
import tv.galsania.edu.art.util.UserWorksUpload;

/**
 * Acts as the click listener for the two floating buttons; row clicks are handled by
 * CommentViewHolder.
 */
public class SquareCommentFragment extends BaseListFragment
        implements View.OnClickListener
{

    /**
     * Both buttons are bound by the generated binder, which requires them in the layout.
     */
    @Bind(R.id.top)
    ImageView mFloatTop;
    @Bind(R.id.upload)
    ImageView mFloatUpload;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_square_comment, container, false);
    }

    private static final String TAG = "SquareCommentFragment";

    /**
     * Paged comment videos; this object also supplies the ad and the bestVideo list.
     */
    StructSquareCommentVideos videos = new StructSquareCommentVideos();

    /**
     * Teacher list; at most three of its items are shown, and its count decides whether the
     * teacher block exists.
     */
    StructSquareTeacher teachers = new StructSquareTeacher();

    /**
     * Row view types used by the adapter, the span lookup and the item decoration; only
     * TYPE_RECOMMEND takes a single grid span.
     */
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_LOAD_MORE = 1;
    private static final int TYPE_TEACHER_HEAD = 2;
    private static final int TYPE_TEACHER = 3;
    private static final int TYPE_TEACHER_CHANGE = 4;
    private static final int TYPE_RECOMMEND_HEAD = 5;
    private static final int TYPE_RECOMMEND = 6;
    private static final int TYPE_AD = 7;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener is added before request() so the result reaches onResult; onDestroyView
        // removes it.
        teachers.addOnResultListener(this);
        teachers.request();
        // Registration lets the onEventMainThread handlers below receive events; it is undone in
        // onDestroyView.
        EventBus.getDefault().register(this);
        mFloatTop.setOnClickListener(this);
        mFloatUpload.setOnClickListener(this);

        mFloatUpload.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

            }
        });

        // When a drag starts, the top button is shown only once the last visible position is past
        // 1, so it stays hidden while the list is near its start.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    int child = ((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    mFloatTop.setVisibility(child <= 1 ? View.INVISIBLE : View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        teachers.removeOnResultListener(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * The upload button opens the teacher list with "select" set to true, while the teacher head's
     * more link opens the same screen without that extra.
     */
    @Override
    public void onClick(View v) {
        if (v == mFloatUpload) {
            Intent intent = new Intent(getActivity(), SquareTeacherActivity.class);
            intent.putExtra("select", true);
            startActivity(intent);
        }
        else if (v == mFloatTop) {
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onResult(StructBase2 structbase, StructBase2.ResultCode error, String msg) {
        super.onResult(structbase, error, msg);
        // Once teachers arrive the teacher block gains rows, which shifts every later position, so
        // the whole list is refreshed.
        if (structbase == teachers) {
            this.refresh(null);
        }
    }

    /**
     * A login change marks the video list out of date.
     */
    public void onEventMainThread(LoginUtil.LoginMarker marker) {
        videos.setOutOfDate();
    }

    /**
     * Only a successful submission marks the base list struct out of date.
     */
    public void onEventMainThread(StructSubmitWorks.Result result) {
        if (result.success) {
            mStruct.setOutOfDate();
        }
    }

    /**
     * Events are matched by TAG, and the position is first checked against the current item count;
     * the video index is then the adapter position minus the header rows.
     */
    public void onEventMainThread(UserWorksCommentsActivity.CommentPostedEvent event) {
        if (!TAG.equals(event.tag)) {
            return;
        }

        if (event.position >= mAdapter.getItemCount()) {
            return;
        }

        // Example: with 13 header rows, position 15 maps to video item 2. The row is updated only
        // if the lookup returns an item.
        StructSquareCommentVideos.StructBean.ItemBean item =
                (StructSquareCommentVideos.StructBean.ItemBean)videos.getItem(event.position - this.getHeaderItemCount());
        if (null != item) {
            item.commentnum += 1;
            mAdapter.notifyItemChanged(event.position);
        }
    }

    /**
     * Mirrors the comment handler, but sets is_hit from the event and moves hitnum by one up or
     * down.
     */
    public void onEventMainThread(UserWorksCommentsActivity.HitChangedEvent event) {
        if (!TAG.equals(event.tag)) {
            return;
        }

        if (event.position >= mAdapter.getItemCount()) {
            return;
        }

        StructSquareCommentVideos.StructBean.ItemBean item =
                (StructSquareCommentVideos.StructBean.ItemBean)videos.getItem(event.position - this.getHeaderItemCount());
        if (null != item) {
            item.is_hit = event.isHit;
            if (event.isHit) {
                item.hitnum += 1;
            }
            else {
                item.hitnum -= 1;
            }
            mAdapter.notifyItemChanged(event.position);
        }
    }

    /**
     * The base list fragment pages through videos, so getCurrentTotalCount and isEnd here describe
     * the comment videos only.
     */
    @Override
    StructBase getStruct() {
        return videos;
    }

    @Override
    RecyclerView.Adapter createAdapter() {
        return new SquareCommentAdapter();
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Three spans per row: recommended videos take one span each so three fit in a row, and
        // every other row type spans all three.
        GridLayoutManager m = new GridLayoutManager(getActivity(), 3);
        m.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // recommended videos share a row, everything else takes the full width
                boolean isSmall = mAdapter.getItemViewType(i) == TYPE_RECOMMEND;
                if (isSmall) {
                    return 1;
                }
                else {
                    return 3;
                }
            }
        });
        return m;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Example with gap_normal of 8px for a recommended item: all sides start at 8; column 0
        // ends with left 16 and right 0, column 1 with left and right 0, column 2 with left 0 and
        // right 16. Bottom stays 8 and top is always 0.
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                boolean isSmall = mAdapter.getItemViewType(itemPosition) == TYPE_RECOMMEND;
                if (isSmall) {
                    int size = getResources().getDimensionPixelSize(R.dimen.gap_normal);
                    outRect.set(size, size, size, size);

                    // The column is taken from the grid's span index, so it matches the real
                    // column whatever full-width rows sit above the recommended block.
                    int index = ((GridLayoutManager) parent.getLayoutManager()).getSpanSizeLookup().getSpanIndex(itemPosition, 3);
                    if (index == 0 ) {
                        outRect.left *= 2;
                        outRect.right = 0;
                    }
                    else if (index == 1) {
                        outRect.left = 0;
                        outRect.right = 0;
                    }
                    else {
                        outRect.left = 0;
                        outRect.right *= 2;
                    }
                }
                else {
                    // Every other row type ends with left, right, bottom and top set to zero.
                    outRect.left *= 0;
                    outRect.right = 0;
                    outRect.bottom = 0;
                }
                outRect.top = 0;
            }
        };
    }

    // number of items shown before the first comment video
    int getHeaderItemCount() {
        // Example: ad shown, 6 recommended videos and 4 teachers give 1 + (1 + 6) + (2 + 3) = 13,
        // so the first comment video sits at position 13. The sum does not depend on the order of
        // the checks, even though the blocks appear as ad, teachers, recommended.
        int count = 0;

        if (null != videos.ad && !videos.hasHideAd()) {
            count += 1;
        }

        if (videos.bestVideo != null && videos.bestVideo.size() > 0) {
            count += 1;
            count += videos.bestVideo.size();
        }

        if (teachers.getCurrentTotalCount() > 0) {
            count += 2;
            int temp = Math.min(3, teachers.getCurrentTotalCount());
            count += temp;
        }

        return count;
    }


    /**
     * A single adapter serves every row type; each holder is a CommentViewHolder whose fields are
     * filled according to its type.
     */
    class SquareCommentAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((CommentViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
            return newViewHolder(viewGroup, type);
        }

        SquareCommentAdapter() {
            // Stable ids are the positions themselves (see getItemId).
            this.setHasStableIds(true);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Each type inflates its own layout, and the holder constructor looks up only that
         * layout's views.
         */
        public CommentViewHolder newViewHolder(ViewGroup viewGroup, int type) {
            if (type == TYPE_LOAD_MORE) {
                return new CommentViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_loading, viewGroup, false), type);
            }
            else if (type == TYPE_NORMAL) {
                return new CommentViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_square_comment_video, viewGroup, false), type);
            }
            else if (type == TYPE_TEACHER_HEAD) {
                return new CommentViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_square_comment_teacher_head, viewGroup, false), type);
            }
            else if (type == TYPE_RECOMMEND_HEAD) {
                return new CommentViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_square_comment_recommend_head, viewGroup, false), type);
            }
            else if (type == TYPE_TEACHER_CHANGE) {
                return new CommentViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_square_comment_teacher_change, viewGroup, false), type);
            }
            else if (type == TYPE_TEACHER) {
                return new CommentViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_square_comment_teacher, viewGroup, false), type);
            }
            else if (type == TYPE_RECOMMEND) {
                return new CommentViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_square_comment_recommend, viewGroup, false), type);
            }
            else if (type == TYPE_AD) {
                return new CommentViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_square_comment_ad, viewGroup, false), type);
            }
            // Any type other than the eight listed yields no holder.
            return null;
        }

        public void bindItem(CommentViewHolder h, int position) {
            int type = this.getItemViewType(position);
            if (type == TYPE_TEACHER) {
                // Teacher rows start right after the optional ad and the teacher head, so position
                // minus (ad + 1) gives teacher index 0 to 2.
                int factor = 0;
                if (null != videos.ad && !videos.hasHideAd()) {
                    factor += 1;
                }
                factor += 1;
                StructSquareTeacher.StructBean.ItemBean item;
                item = (StructSquareTeacher.StructBean.ItemBean) teachers.getItem(position - factor);
                ImageLoader.with(getActivity()).load(item.avatar).placeholder(R.drawable.face_default).into(h.avatarView);
                h.nameView.setText(item.name);
                h.titleView.setText(item.school);
            }
            else if (type == TYPE_NORMAL) {
                StructSquareCommentVideos.StructBean.ItemBean item;
                item = (StructSquareCommentVideos.StructBean.ItemBean) videos.getItem(position - getHeaderItemCount());
                ImageLoader.with(getActivity()).load(item.useravatar).placeholder(R.drawable.face_default).into(h.avatarView);
                h.nameView.setText(item.username);
                h.timeView.setText(item.time);
                // The commented marker and the teacher name show only when iscomment is non-zero;
                // otherwise the teacher text is cleared, because recycled holders may still hold
                // an old name.
                h.commentedView.setVisibility(item.iscomment == 0 ? View.INVISIBLE : View.VISIBLE);
                if (item.iscomment == 0) {
                    h.teacherView.setText("");
                }
                else {
                    h.teacherView.setText(item.teacher_name);
                }
                h.titleView.setText(item.title);
                h.contentView.setText(item.comment);
                ImageLoader.with(getActivity()).load(item.picture).into(h.imageView);
                h.watchersView.setText(String.valueOf(item.watchnum));
                h.hitView.setText(String.valueOf(item.hitnum));
                h.commentsView.setText(String.valueOf(item.commentnum));
                h.hitView.setSelected(item.is_hit);
                // The certified badge shows only when bit 0 of certify is set.
                h.certifiedView.setVisibility((item.certify & 1) > 0 ? View.VISIBLE : View.GONE);
            }
            else if (type == TYPE_AD) {
                ImageLoader.with(getActivity()).load(videos.ad.picture).into(h.imageView);
            }
            else if (type == TYPE_RECOMMEND) {

                // Recommended items follow the ad, the whole teacher block (head, up to three
                // teachers, change row) and the recommend head. Example: ad, 4 teachers and
                // position 8 give factor 1 + 5 + 1 = 7, so bestVideo index 1.
                int factor = 0;
                if (null != videos.ad && !videos.hasHideAd()) {
                    factor += 1;
                }

                if (teachers.getCurrentTotalCount() > 0) {
                    factor += 2;
                    int temp = Math.min(3, teachers.getCurrentTotalCount());
                    factor += temp;
                }
                factor += 1;

                StructSquareCommentVideos.StructBean.BestItemBean item;
                item = videos.bestVideo.get(position - factor);
                // The image is requested at a third of the screen width, matching one of the three
                // grid spans.
                ImageLoader.with(getActivity()).load(item.picture).width(ImageLoader.getScreenWidth() / 3).into(h.imageView);
                h.titleView.setText(item.title);
                h.nameView.setText(item.teacher_name + getString(R.string.square_comment_by_teacher));
            }
        }

        /**
         * Example: 20 videos loaded and not at the end, 4 teachers, 6 recommended and an ad give
         * 20 + 1 + 5 + 7 + 1 = 34 rows, with the load-more row at position 33. No load-more row is
         * added while the video list is empty.
         */
        @Override
        public int getItemCount() {
            int count = videos.getCurrentTotalCount();
            count += ((videos.isEnd() || count == 0) ? 0 : 1);

            if (teachers.getCurrentTotalCount() > 0) {
                count += 2;
                int temp = Math.min(3, teachers.getCurrentTotalCount());
                count += temp;
            }

            if (videos.bestVideo != null && videos.bestVideo.size() > 0) {
                 count += 1;
                 count += videos.bestVideo.size();
            }

            if (null != videos.ad && !videos.hasHideAd()) {
                count++;
            }

            return count;
        }

        /**
         * Example with an ad, 4 teachers and 6 recommended videos: 0 is the ad, 1 the teacher
         * head, 2 to 4 teachers, 5 the change row, 6 the recommend head, 7 to 12 recommended
         * items, and 13 onward comment videos.
         */
        @Override
        public int getItemViewType(int position) {
            boolean showAd = (null != videos.ad && !videos.hasHideAd());
            if (position == 0 && showAd) {
                return TYPE_AD;
            }

            int factor = 0;
            if (showAd) {
                factor += 1;
            }

            if (teachers.getCurrentTotalCount() > 0) {
                if (position == factor) {
                    return TYPE_TEACHER_HEAD;
                }

                int temp = Math.min(3, teachers.getCurrentTotalCount());
                // After the head check, position - factor is at least 1, so values 1 to temp are
                // teacher rows.
                if (position - factor <= temp) {
                    return TYPE_TEACHER;
                }

                if (position - factor == temp + 1) {
                    return TYPE_TEACHER_CHANGE;
                }

                factor += 2;
                factor += temp;
            }

            // The loop runs at most once, since it breaks after moving factor past the recommend
            // block; it works as an if that can return early.
            while (null != videos.bestVideo && videos.bestVideo.size() > 0) {
                if (position == factor) {
                    return TYPE_RECOMMEND_HEAD;
                }

                int temp = videos.bestVideo.size();
                if (position - factor <= temp) {
                    return TYPE_RECOMMEND;
                }

                factor += 1;
                factor += temp;
                break;
            }

            // Only the final row becomes load-more, and only when videos exist and the list is not
            // at its end; this matches the extra row counted in getItemCount.
            boolean isNormal = (videos.getCurrentTotalCount() == 0 || videos.isEnd() || position != getItemCount() - 1);
            return isNormal ? TYPE_NORMAL : TYPE_LOAD_MORE;
        }
    }

    /**
     * Fields that its row type does not look up stay null, so the comparisons in onClick match
     * only views this holder actually wired.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        ImageView avatarView;
        TextView nameView;
        TextView timeView;
        TextView commentedView;
        TextView teacherView;
        TextView titleView;
        TextView contentView;
        View playView;
        TextView watchersView;
        TextView hitView;
        TextView commentsView;
        ImageView imageView;
        ImageView certifiedView;
        View moreView;
        ImageView closeView;

        public CommentViewHolder(View itemView, int type) {
            super(itemView);
            if (type == TYPE_NORMAL) {
                avatarView = (ImageView)itemView.findViewById(R.id.face);
                nameView = (TextView)itemView.findViewById(R.id.name);
                timeView = (TextView)itemView.findViewById(R.id.time);
                commentedView = (TextView)itemView.findViewById(R.id.commented);
                teacherView = (TextView)itemView.findViewById(R.id.teacher);
                titleView = (TextView)itemView.findViewById(R.id.title);
                contentView = (TextView)itemView.findViewById(R.id.content);
                playView = itemView.findViewById(R.id.play);
                watchersView = (TextView)itemView.findViewById(R.id.watchers);
                hitView = (TextView)itemView.findViewById(R.id.hit);
                commentsView = (TextView)itemView.findViewById(R.id.comments);
                imageView = (ImageView)itemView.findViewById(R.id.image);
                certifiedView = (ImageView)itemView.findViewById(R.id.certificated);

                itemView.setOnClickListener(this);
                playView.setOnClickListener(this);
                hitView.setOnClickListener(this);
                commentsView.setOnClickListener(this);
                imageView.setOnClickListener(this);
            }
            else if (type == TYPE_TEACHER_HEAD){
                moreView = itemView.findViewById(R.id.more);
                moreView.setOnClickListener(this);
            }
            else if (type == TYPE_TEACHER_CHANGE) {
                itemView.setOnClickListener(this);
            }
            else if (type == TYPE_TEACHER) {
                avatarView = (ImageView)itemView.findViewById(R.id.face);
                nameView = (TextView)itemView.findViewById(R.id.name);
                titleView = (TextView)itemView.findViewById(R.id.title);
                itemView.setOnClickListener(this);
            }
            else if (type == TYPE_AD) {
                imageView = (ImageView)itemView.findViewById(R.id.image);
                closeView = (ImageView)itemView.findViewById(R.id.close);
                closeView.setOnClickListener(this);
                imageView.setOnClickListener(this);
            }
            else if (type == TYPE_RECOMMEND) {
                imageView = (ImageView)itemView.findViewById(R.id.image);
                titleView = (TextView)itemView.findViewById(R.id.title);
                nameView = (TextView)itemView.findViewById(R.id.name);

                // Example: a 1080px screen with gap_normal of 8px gives width 360 - 16 = 344 and
                // height 344 / 1.7778 ≈ 193, so every recommended image has the same height.
                ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                int width = ImageLoader.getScreenWidth() / 3 - getResources().getDimensionPixelSize(R.dimen.gap_normal) * 2;
                int height = (int)(width / 1.7777999639511108);
                if (null == lp) {
                    lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                }
                else {
                    lp.height = height;
                }
                imageView.setLayoutParams(lp);
                imageView.setMaxWidth(width);
                imageView.setMaxHeight(height);

                itemView.setOnClickListener(this);

            }
        }


        @Override
        public void onClick(View v) {
            // The position is read at click time, so it reflects the row's current place in the
            // adapter.
            final int position = this.getAdapterPosition();
            final int type = this.getItemViewType();
            // Checks the item before asking for login, and leaves it unchanged when loginIfNeeded
            // returns false.
            if (v == hitView) {
                int temp = getHeaderItemCount();
                StructSquareCommentVideos.StructBean.ItemBean item;
                item = (StructSquareCommentVideos.StructBean.ItemBean) videos.getItem(position - temp);
                if (null == item) {
                    return;
                }
                if (!LoginUtil.loginIfNeeded(getActivity())) {
                    return;
                }
                StructSquareCommentsVideoHit hit = new StructSquareCommentsVideoHit();
                hit.setId(item.vid);
                hit.request();
                // The request is sent and the count and selected state are flipped locally without
                // waiting for its result.
                if (item.is_hit) {
                    item.hitnum -= 1;
                }
                else {
                    item.hitnum += 1;
                }
                item.is_hit = !item.is_hit;
                mAdapter.notifyItemChanged(position);
                return;
            }
            if (v == imageView && type == TYPE_NORMAL) {
                int temp = getHeaderItemCount();
                StructSquareCommentVideos.StructBean.ItemBean item;
                item = (StructSquareCommentVideos.StructBean.ItemBean) videos.getItem(position - temp);
                if (item == null) {
                    return;
                }
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(item.video_url), "video/*");
                    startActivity(intent);
                } catch (Exception e) {
                     e.printStackTrace();
                }
                return;
            }
            if ((type == TYPE_NORMAL && v == itemView) || v == commentsView) {
                int temp = getHeaderItemCount();
                StructSquareCommentVideos.StructBean.ItemBean item;
                item = (StructSquareCommentVideos.StructBean.ItemBean) videos.getItem(position - temp);
                if (item == null) {
                    return;
                }
                // Passing the position and TAG lets the CommentPostedEvent and HitChangedEvent
                // handlers above find this row; events with any other tag are ignored.
                Intent intent = new Intent(getActivity(), UserWorksCommentsActivity.class);
                intent.putExtra("vid", String.valueOf(item.vid));
                intent.putExtra("position", position);
                intent.putExtra("tag", TAG);
                startActivity(intent);
                return;
            }
            // Shuffling reorders the shown teachers, so every row is redrawn rather than just this
            // one.
            if (type == TYPE_TEACHER_CHANGE && v == itemView) {
                teachers.shuffle();
                mAdapter.notifyDataSetChanged();
                return;
            }
            // The offset is calculated the same way as in bindItem for recommended rows; the
            // screen is opened with vid and title but no position or tag.
            if (type == TYPE_RECOMMEND && v == itemView) {
                int temp = 0;
                if (null != videos.ad && !videos.hasHideAd()) {
                    temp += 1;
                }
                if (teachers.getCurrentTotalCount() > 0) {
                    temp += 2;
                    int m = Math.min(3, teachers.getCurrentTotalCount());
                    temp += m;
                }
                temp += 1;

                StructSquareCommentVideos.StructBean.BestItemBean item;
                item = videos.bestVideo.get(position - temp);

                Intent intent = new Intent(getActivity(), UserWorksCommentsActivity.class);
                intent.putExtra("vid", String.valueOf(item.vid));
                intent.putExtra("title", item.title);
                startActivity(intent);
                return;
            }
            if (v == moreView) {
                Intent intent = new Intent(getActivity(), SquareTeacherActivity.class);
                startActivity(intent);
                return;
            }
            // The ad row at this position is reported as removed, so every row after it moves up
            // by one.
            if (v == closeView) {
                videos.hideAd();
                mAdapter.notifyItemRemoved(position);
                return;
            }
            // This branch has no return; the next check needs TYPE_TEACHER, so nothing more runs
            // for an ad click.
            if (v == imageView && type == TYPE_AD) {
                Html5ToAppUtil.openUrl(getActivity(), videos.ad.url);
            }
            if (type == TYPE_TEACHER && v == itemView) {
                // Same teacher offset as in bindItem: the optional ad plus the head row.
                int temp = 0;
                if (null != videos.ad && !videos.hasHideAd()) {
                    temp += 1;
                }
                temp += 1;
                StructSquareTeacher.StructBean.ItemBean item;
                item = (StructSquareTeacher.StructBean.ItemBean) teachers.getItem(position - temp);
                // Passes whether isfree equals 0, the square-recommend source and the teacher's
                // uid to a new UserWorksUpload; the object is not stored.
                new UserWorksUpload(getActivity(), item.isfree == 0, null, ActivityHelper.UploadSource.FromSquareRecommend, item.uid, 0L);
            }
        }
    }
}
