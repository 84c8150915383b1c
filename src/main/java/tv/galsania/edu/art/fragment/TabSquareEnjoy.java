/*
 * Shows a vertical feed where each discovery entry expands into a video row, an info row, its
 * comment rows and a load-more row. All of these are kept in one flat list of mixed objects that a
 * single adapter renders by type. A StructDiscovery loader feeds pages into that list through
 * onResult. Per-video StructComments loaders and StructAddComment posts splice comment rows in and
 * out around the matching info row. Playback is driven by scroll idle, taps and refresh, with
 * playingId tracking which video has replaced its cover image. onViewCreated must run first: it
 * builds the adapter and registers the result listener and event bus subscription that
 * onDestroyView removes.
 */
package tv.galsania.edu.art.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import tv.galsania.common.utils.Logger;
import tv.galsania.edu.art.R;
import tv.galsania.edu.art.activity.SendCommentActivity;
import tv.galsania.edu.art.locator.ServiceLocator;
import tv.galsania.edu.art.player.MediaControllerSimple;
import tv.galsania.edu.art.player.VideoPlayer;
import tv.galsania.edu.art.player.VideoView;
import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.struct.impl.StructAddComment;
import tv.galsania.edu.art.struct.impl.StructAddPlayHit;
import tv.galsania.edu.art.struct.impl.StructComments;
import tv.galsania.edu.art.struct.impl.StructDiscovery;
import tv.galsania.edu.art.struct.impl.StructHit;
import tv.galsania.edu.art.struct.impl.StructUserInfo;
import tv.galsania.edu.art.util.AppSettings;
import tv.galsania.edu.art.util.ImageLoader;
import tv.galsania.edu.art.util.LoginUtil;
import tv.galsania.edu.art.util.NetworkUtil;
import tv.galsania.edu.art.util.ShareHelper;
import tv.galsania.edu.art.widget.DividerDecoration;
import tv.galsania.edu.art.widget.LoadingProgress;

/**
 * 发现
 */
public class TabSquareEnjoy extends BaseTabFragment implements StructBase2.OnResultListener {

    @Bind(R.id.list)
    RecyclerView mList;
    @Bind(R.id.wait)
    LoadingProgress mWait;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.check)
    TextView mCheck;
    /**
     * Checked with isNew before a like is applied, and used to find or build the current user's
     * face entry in an item's hit list.
     */
    StructUserInfo userInfo = StructUserInfo.getInstance();
    /**
     * The paged feed loader. VideoItem and MoreItem store indices into its items, and being a
     * field it outlives a rebuilt view.
     */
    StructDiscovery discovery = new StructDiscovery();
    /**
     * One comments loader per video id, created only after a "more" tap or a posted comment. It is
     * emptied on a first-page feed reload, after each loader's listener is removed so stale
     * loaders stop calling onResult.
     */
    private SparseArray<StructComments> commentsByTvid = new SparseArray<>();
    /**
     * Zero means no video is playing. Otherwise it holds an ItemBean.tvid, which bindHolder
     * compares to decide between showing the video and showing the cover.
     */
    int playingId = 0;//正在播放的视频视频id

    /**
     * Created once. Because of the null check in onViewCreated, a rebuilt view reattaches the same
     * adapter and its already filled items list.
     */
    FeedAdapter adapter;
    boolean hasLoaded;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tab_square_enjoy, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When the locator yields no ShareHelper, share taps do nothing, because the share branch
        // checks for null.
        shareHelper = ServiceLocator.get(getActivity(), ShareHelper.class);
        // Must run before any info row binds, since FaceAdapter caps each face strip at columns.
        calculateColumns();
        mCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Tapping the toolbar jumps the feed back to its first row.
        mToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mList.scrollToPosition(0);
            }
        });
        if (adapter == null) {
            adapter = new FeedAdapter();
        }
        mList.setHasFixedSize(true);
        mList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mList.setAdapter(adapter);
        // scrollListener loads the next page and starts autoplay whenever scrolling stops.
        mList.addOnScrollListener(scrollListener);
        mList.addOnScrollListener(new ImageLoader.ImageScrollListener());
        mList.addItemDecoration(new DividerDecoration(getActivity(), 1, getResources().getDimensionPixelSize(R.dimen.gap_min)));
        // The rows that showed the old video were discarded with the old view, so nothing is
        // considered playing.
        playingId = 0;
        // Registered before any request below, so the first page's result reaches onResult.
        discovery.addOnResultListener(this);
        // A lazy loader fetches now and shows the wait indicator, which onResult hides. Otherwise,
        // when isNew holds, playback is posted to run after the first layout. Before that layout
        // the completely-visible positions are -1 and playVisibleItem would find nothing.
        if (discovery.isLazy()) {
            discovery.request();
            mWait.show();
        } else if (discovery.isNew()) {
            mList.post(new Runnable() {
                @Override
                public void run() {
                    playVisibleItem();
                }
            });
        }
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The current video is stopped first. requestFirst's result then clears and
                // rebuilds items in onResult, and that rebuild would detach its row anyway.
                stopPlaying();
                discovery.requestFirst();
            }
        });
        mSwipeRefreshLayout.setColorSchemeResources(R.color.blue);
        // Subscribes onEventMainThread to CommentEvent. This must be paired with the unregister in
        // onDestroyView.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    /**
     * Computes how many face images fit across the screen. Example: a 1080 px width, 100 px faces
     * and 20 px gaps give (1080 - 20) / (100 + 20) = 8 columns, with integer division dropping the
     * remainder.
     */
    private void calculateColumns() {
        WindowManager wm = getActivity().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int facesize = getResources().getDimensionPixelSize(R.dimen.face_size_5);
        int facegap = getResources().getDimensionPixelSize(R.dimen.gap_normal);
        columns = (outMetrics.widthPixels - facegap) / (facesize + facegap);
    }

    @Override
    public void onDestroyView() {
        // Undoes both registrations from onViewCreated so neither the loader nor the event bus
        // calls into a fragment whose views are gone.
        discovery.removeOnResultListener(this);
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onTabHidden() {
        // Switching away from this tab stops the current video.
        stopPlaying();
    }

    /**
     * The maximum number of faces shown per info row. FaceAdapter.getItemCount and the like/unlike
     * notifications both depend on it.
     */
    private int columns;
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Acting only when the list comes to rest avoids requests and playback changes on
            // every scroll frame.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    if (!discovery.isEnd()) {
                        int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                        int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                        //防止重复加载
                        if (lastVisibleItem >= totalItemCount - 2 && !discovery.isFetching()) {
                            discovery.request();
                        }
                    }
                }
                // Runs on every idle state, whether or not a page was requested.
                playVisibleItem();
            }
        }

    };

    /**
     * Auto-plays the first video row that is completely on screen. The scan uses list positions,
     * but playback is requested by the discovery index stored in the VideoItem.
     */
    final void playVisibleItem() {
        Logger.debug("TabDiscover", "play visible");
        LinearLayoutManager llm = ((LinearLayoutManager) mList.getLayoutManager());
        int firstIndex = llm.findFirstCompletelyVisibleItemPosition();
        int lastIndex = llm.findLastCompletelyVisibleItemPosition();

        int position = -1;
        // Before layout both positions are -1. Clamping only the start leaves lastIndex at -1, so
        // the loop does nothing.
        firstIndex = Math.max(0, firstIndex);
        for (int index = firstIndex; index <= lastIndex; index++) {
            // The loading footer sits past the end of items, so its position has no entry to read.
            if (index < items.size()) {
                Object item = items.get(index);
                if (item instanceof VideoItem) {
                    position = index;
                    break;
                }
            }
        }
        if (position != -1) {
            Object item = items.get(position);
            if (item instanceof VideoItem) {
                VideoItem videoItem = (VideoItem) item;
                int indexTrue = videoItem.a;
                Logger.debug("TabDiscover", "play position:" + position + ", index:" + indexTrue);
                playIndexAuto(indexTrue);
            }
        }
    }

    /**
     * a holds the index into discovery's items, not a position in the adapter list.
     */
    private static class VideoItem {
        int a;

        VideoItem(int index) {
            this.a = index;
        }
    }


    /**
     * A single row model for comments from both sources. a is the video tvid, b the commenter uid,
     * c the creation time, d the post id, e the text, f the reply target, g the user name, h the
     * photo, i the replied-to name and j the certify flags.
     */
    private static class CommentItem {
        int a;
        long b;
        String c;
        int d;
        String e;
        long f;
        String g;
        String h;
        String i;
        int j;

        public CommentItem(int tvid, StructDiscovery.StructBean.ItemBean.CommentBean item) {
            this.a = tvid;
            this.b = item.uid;
            this.c = item.creatime;
            this.d = item.post_id;
            this.e = item.content;
            // A null or empty replay_id becomes 0, which bindHolder treats as "not a reply".
            // Non-numeric text makes Long.valueOf throw NumberFormatException.
            this.f = (item.replay_id == null || item.replay_id.length() == 0) ? 0 : Long.valueOf(item.replay_id);
            this.g = item.username;
            this.h = item.photo;
            this.i = item.replay_username;
            this.j = item.certify;
        }

        /**
         * Comments loaded through StructComments already carry a numeric reply_uid, so it is
         * copied without parsing.
         */
        public CommentItem(int tvid, StructComments.StructBean.CommentBean item) {
            this.a = tvid;
            this.b = item.uid;
            this.c = item.creatime;
            this.d = item.ptid;
            this.e = item.content;
            this.f = item.reply_uid;
            this.g = item.username;
            this.h = item.photo;
            this.i = item.reply_username;
            this.j = item.certify;
        }
    }

    /**
     * a is the discovery index of the entry this row closes. bindHolder uses it to find that
     * entry's comments loader.
     */
    private static class MoreItem {
        int a;

        MoreItem(int index) {
            this.a = index;
        }
    }

    /**
     * The flat adapter backing. For each entry it holds a VideoItem, then its ItemBean, then zero
     * or more CommentItems, then a MoreItem. The adapter may show one footer row beyond the end.
     */
    List<Object> items = new ArrayList<Object>();

    /**
     * Automatic playback needs both the auto-play setting and a Wi-Fi connection. Manual taps
     * bypass this check in playIndex.
     */
    private boolean canAutoPlay() {
        return AppSettings.getInstance().isAutoPlay() && NetworkUtil.isWifi(getActivity());
    }

    /**
     * index is a discovery index. There is one VideoPlayer per tvid, created on first use and kept
     * in playersByTvid.
     */
    private void playIndex(int index, boolean isClick) {
        Logger.debug("TabDiscover", "play index " + index + " manual " + isClick);
        boolean manual = isClick;
        if (manual || canAutoPlay()) {
            StructDiscovery.StructBean.ItemBean item = (StructDiscovery.StructBean.ItemBean) discovery.getItem(index);
            VideoPlayer player = playersByTvid.get(item.tvid);
            if (player == null) {
                player = new VideoPlayer(playerListener);
                playersByTvid.put(item.tvid, player);
            }
            // When the player reports isNew, it goes straight to startPlayer. Otherwise the player
            // fetches the stream URL, and playerListener.onUrlReady later calls startPlayer with
            // isClick true, so the looser partly-visible check applies then.
            if (player.isNew()) {
                startPlayer(player, manual);
            } else {
                player.requestUrl(item.tvid, item.comefrom, item.src_vid);
            }
        }
    }

    private void playIndexAuto(int index) {
        playIndex(index, false);
    }

    SparseArray<VideoPlayer> playersByTvid = new SparseArray<VideoPlayer>();
    /**
     * Only acts when the playing row is attached to the list. If that row has scrolled out of the
     * layout, playingId stays set.
     */
    private void stopPlaying() {
        if (playingId != 0) {
            LinearLayoutManager llm = ((LinearLayoutManager) mList.getLayoutManager());
            StructDiscovery.StructBean.ItemBean item = itemsByTvid.get(playingId);
            if (item != null) {
                int index = items.indexOf(item);
                if (index != -1) {
                    // Each VideoItem sits directly before its ItemBean in items, so index - 1 is
                    // the video row's position.
                    View childAt = llm.findViewByPosition(index - 1);//child>header
                    if (childAt != null) {
                        FeedViewHolder holder = (FeedViewHolder) mList.getChildViewHolder(childAt);
                        if (holder != null) {
                            holder.video.stopPlayback();
                            holder.video.setVisibility(View.GONE);
                            holder.cover.setVisibility(View.VISIBLE);
                            // playingId is cleared before the rebind so that bindHolder shows the
                            // cover again for this row.
                            playingId = 0;
                            adapter.notifyItemChanged(index - 1);
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows and starts the player's URL in its video row. Only the row currently laid out is
     * touched, and nothing happens if the row is off screen.
     */
    private void startPlayer(VideoPlayer player, boolean isClick) {
        Logger.debug("TabDiscover", "play url " + player.url);
        LinearLayoutManager llm = ((LinearLayoutManager) mList.getLayoutManager());
        StructDiscovery.StructBean.ItemBean item = itemsByTvid.get(player.tvid);
        if (item != null) {
            int index = items.indexOf(item);
            if (index != -1) {
                View childAt = llm.findViewByPosition(index - 1);//child>header
                if (childAt != null) {
                    FeedViewHolder holder = (FeedViewHolder) mList.getChildViewHolder(childAt);
                    if (holder != null) {
                        boolean isOk = false;
                        // A tap only needs the row partly visible. Automatic starts need it fully
                        // visible, so a half-scrolled video never starts by itself.
                        if (isClick) {
                            isOk = llm.findFirstVisibleItemPosition() <= index - 1 && llm.findLastVisibleItemPosition() >= index - 1;
                        } else {
                            isOk = llm.findFirstCompletelyVisibleItemPosition() <= index - 1 && llm.findLastCompletelyVisibleItemPosition() >= index - 1;
                        }
                        if (isOk) {
                            // Tapping the current video toggles pause and resume. An automatic
                            // call for the video already playing falls through every branch and
                            // does nothing.
                            if (isClick && holder.video.isPlaying() && playingId == item.tvid) {
                                holder.video.pause();
                            } else if (isClick && holder.video.isPaused() && playingId == item.tvid) {
                                holder.video.start();
                            } else if (playingId != item.tvid) {
                                // Runs while playingId still names the old video, so that video's
                                // row is reset before this one takes over.
                                stopPlaying();
                                if (player.url != null && player.url.length() != 0) {
                                    holder.video.setVisibility(View.VISIBLE);
                                    holder.cover.setVisibility(View.GONE);
                                    try {
                                        // A failure here is only printed. The play hit is still
                                        // sent and playingId still set.
                                        holder.video.setVideoPath(player.url);
                                        holder.video.start();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // A play hit is reported each time a different video starts,
                                    // including automatic starts.
                                    new StructAddPlayHit(String.valueOf(item.tvid)).request();
                                    playingId = item.tvid;
                                    Logger.debug("TabDiscover", "play video :" + item.tvid);
                                } else {
                                    Logger.error("TabDiscover", "url=" + player.url);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(SendCommentActivity.CommentEvent response) {
        StructAddComment comment = new StructAddComment();
        comment.setContent(response.type, String.valueOf(response.tvid), response.content, response.replyUid, response.postId);
        comment.addOnResultListener(this);
        comment.request();
    }

    /**
     * Maps tvid to its ItemBean so that tvid-keyed callbacks can locate the row with
     * items.indexOf. addItems fills it, and it is not cleared here on refresh.
     */
    SparseArray<StructDiscovery.StructBean.ItemBean> itemsByTvid = new SparseArray<StructDiscovery.StructBean.ItemBean>();

    @Override
    public void onResult(StructBase2 object, StructBase2.ResultCode code, String message) {
        // Feed results always end the pull-to-refresh spinner and the wait indicator, on success
        // or failure.
        if (object == discovery) {
            mSwipeRefreshLayout.setRefreshing(false);
            mWait.hide();
            if (code == StructBase2.ResultCode.Success) {
                // A first page replaces everything. Comment loaders from the previous feed are
                // detached and dropped, since their rows no longer exist.
                if (discovery.getCurrentPage() == 1) {
                    items.clear();
                    for (int i = 0; i < commentsByTvid.size(); i++) {
                        commentsByTvid.valueAt(i).removeOnResultListener(this);
                    }
                    commentsByTvid.clear();
                    addItems();
                    adapter.notifyDataSetChanged();
                    // Index 0 is the first discovery entry. startPlayer still requires its row to
                    // be fully visible.
                    if (playingId == 0 && items.size() > 0) {
                        playIndexAuto(0);
                    }
                } else {
                    // Example: 8 old rows plus the footer, then 8 added with the end reached.
                    // items becomes 16 and the count 16, so 7 rows are inserted at 8 and the last
                    // row is marked changed. If the end is not reached, all 8 are inserted and the
                    // footer remains.
                    int oldSize = items.size();
                    int added = addItems();
                    // Each entry adds at least three rows (video, info, more), so added is either
                    // 0 or at least 3.
                    if (added > 1) {
                        adapter.notifyItemRangeInserted(oldSize, added - (discovery.isEnd() ? 1 : 0));
                    }
                    // At the end the footer disappears, and its old position now holds a real row
                    // that must be rebound.
                    if (discovery.isEnd()) {
                        adapter.notifyItemChanged(items.size() - 1);
                    }
                }
            }
        } else if (object instanceof StructComments) {
            if (code == StructBase2.ResultCode.Success) {
                // The comment rows for tvid start right after its ItemBean at videoIndex, and the
                // video's MoreItem follows them.
                int tvid = Integer.valueOf(((StructComments) object).mId);
                StructDiscovery.StructBean.ItemBean item = itemsByTvid.get(tvid);
                int videoIndex = items.indexOf(item);
                int last = videoIndex;
                int count = 0;
                // A first page replaces every comment row, including the inline ones from the
                // feed. Rows are removed from the back so the remaining indices stay valid.
                // Example: info row at 10 and comments at 11 to 13 gives count 3, removing 13, 12,
                // 11.
                if (((StructComments) object).getCurrentPage() == 1) {
                    while (last + count + 1 < items.size() && items.get(last + count + 1) instanceof CommentItem) {
                        count++;
                    }
                    for (int i = count; i > 0; i--) {
                        items.remove(last + i);
                    }
                    adapter.notifyItemRangeRemoved(last + 1, count);
                } else {
                    // Later pages are placed after the rows already shown. Example: total 6 and
                    // latest 3 gives last = videoIndex + 3, so the new rows land at videoIndex + 4
                    // to + 6.
                    last = videoIndex + (((StructComments) object).getCurrentTotalCount() - ((StructComments) object).getLatestSize());
                }
                int totalCount = ((StructComments) object).getCurrentTotalCount();
                int latestSize = ((StructComments) object).getLatestSize();
                // The newest loaded item goes first. Example: total 5 and latest 2 puts item 4 at
                // last + 1 and item 3 at last + 2.
                for (int i = 1; i <= latestSize; i++) {
                    items.add(last + i, new CommentItem(Integer.valueOf(((StructComments) object).mId), (StructComments.StructBean.CommentBean) ((StructComments) object).getItem(totalCount - i)));
                }
                adapter.notifyItemRangeInserted(last + 1, latestSize);
                // The row just after the new comments is the MoreItem. Rebinding it refreshes its
                // spinner and its "more" link.
                adapter.notifyItemChanged(last + 1 + latestSize);
            }
        } else if (object instanceof StructAddComment) {
            // The server message is shown whether the post succeeded or not.
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            if (code == StructBase2.ResultCode.Success) {
                int tvid = Integer.valueOf(((StructAddComment) object).mTvid);
                StructComments comments = commentsByTvid.get(tvid);
                // Uses the same tvid and 2 as the "more" path, so both paths share one loader per
                // video.
                if (comments == null) {
                    comments = new StructComments();
                    comments.setInfo(((StructAddComment) object).mTvid, 2);
                    comments.addOnResultListener(this);
                    commentsByTvid.put(tvid, comments);
                }
                // Reloads page one. The comments branch above then swaps out this video's comment
                // rows, including the new one.
                comments.requestFirst();
                StructDiscovery.StructBean.ItemBean item = itemsByTvid.get(tvid);
                // The local count is bumped so the info row shows the new total without reloading
                // the feed.
                item.num_comment++;
                int videoIndex = items.indexOf(item);
                adapter.notifyItemChanged(videoIndex);
            }
        }
    }

    /**
     * Appends the rows for the newest page and returns how many were added. Example: total 30 and
     * latest 10 walks discovery indices 20 to 29.
     */
    private int addItems() {
        int count = 0;
        int total = discovery.getCurrentTotalCount();
        for (int i = total - discovery.getLatestSize(); i < total; i++) {
            StructDiscovery.StructBean.ItemBean discover = (StructDiscovery.StructBean.ItemBean) discovery.getItem(i);
            items.add(new VideoItem(i));
            count++;
            items.add(discover);
            itemsByTvid.put(discover.tvid, discover);
            count++;
            if (discover.list_comment != null) {
                for (StructDiscovery.StructBean.ItemBean.CommentBean c : discover.list_comment) {
                    items.add(new CommentItem(discover.tvid, c));
                    count++;
                }
            }
            items.add(new MoreItem(i));
            count++;
        }
        return count;
    }

    private ShareHelper shareHelper;
    /**
     * One holder class serves every row type. Only the fields found for its own viewType are set,
     * and the rest stay null.
     */
    private class FeedViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, MediaControllerSimple.OnVideoListener {

        /**
         * TYPE_LOADING is the footer that getItemViewType reports past the last item while more
         * pages remain.
         */
        static final int TYPE_LOADING = 1;
        static final int TYPE_VIDEO = 0;
        static final int TYPE_VIDEO_INFO = 2;
        static final int TYPE_COMMENT = 3;
        static final int TYPE_MORE = 4;

        ImageView cover;
        VideoView video;
        MediaControllerSimple controller;

        TextView title;
        TextView time;
        TextView watchers;
        TextView shares;
        TextView comments;
        CheckBox hit;

        RecyclerView faces;

        ImageView face;
        TextView nick;
        TextView reply;
        TextView content;
        ImageView certified;
        TextView more;
        View loadingView;

        public FeedViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == TYPE_VIDEO) {
                cover = (ImageView) itemView.findViewById(R.id.image);
                video = (VideoView) itemView.findViewById(R.id.video);
                controller = (MediaControllerSimple) itemView.findViewById(R.id.controller);
                video.setMediaController(controller);
                WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics dm = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(dm);
                // The row height follows the screen width. Example: 1080 px / 1.7778 gives 607 px.
                itemView.getLayoutParams().height = (int) (dm.widthPixels / 1.7777999639511108);
                controller.setOnClickListener(this);
                cover.setOnClickListener(this);
                controller.setOnVideoListener(this);
                itemView.setOnClickListener(this);
            } else if (viewType == TYPE_VIDEO_INFO) {
                title = (TextView) itemView.findViewById(R.id.title);
                time = (TextView) itemView.findViewById(R.id.time);
                watchers = (TextView) itemView.findViewById(R.id.watchers);
                shares = (TextView) itemView.findViewById(R.id.share);
                comments = (TextView) itemView.findViewById(R.id.comment);
                hit = (CheckBox) itemView.findViewById(R.id.hit);
                faces = (RecyclerView) itemView.findViewById(R.id.faces);
                // Each info holder has its own face strip adapter, which reads the ItemBean at
                // this holder's position.
                faceAdapter = new FaceAdapter();
                faces.setHasFixedSize(true);
                faces.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                faces.addItemDecoration(new DividerDecoration(getActivity(), 0, getResources().getDimensionPixelSize(R.dimen.gap_normal)));
                faces.addOnScrollListener(new ImageLoader.ImageScrollListener());
                faces.setAdapter(faceAdapter);

                comments.setOnClickListener(this);
                hit.setOnClickListener(this);
                shares.setOnClickListener(this);
            } else if (viewType == TYPE_COMMENT) {
                face = (ImageView) itemView.findViewById(R.id.face);
                nick = (TextView) itemView.findViewById(R.id.nick);
                time = (TextView) itemView.findViewById(R.id.time);
                reply = (TextView) itemView.findViewById(R.id.reply);
                content = (TextView) itemView.findViewById(R.id.content);
                certified = (ImageView) itemView.findViewById(R.id.certificated);
                itemView.setOnClickListener(this);
            } else if (viewType == TYPE_MORE) {
                more = (TextView) itemView.findViewById(R.id.more);
                loadingView = itemView.findViewById(R.id.wait);
                more.setOnClickListener(this);
            }
        }

        /**
         * These controller callbacks clear playingId once play has started and set it to this
         * row's tvid while loading.
         */
        @Override
        public void onPlayStarted() {
            playingId = 0;
        }

        @Override
        public void onLoading() {
            // This holder is a video row, so its position holds a VideoItem. Its a is the
            // discovery index.
            VideoItem item = (VideoItem) items.get(getAdapterPosition());
            StructDiscovery.StructBean.ItemBean discover = (StructDiscovery.StructBean.ItemBean) discovery.getItem(item.a);
            playingId = discover.tvid;
        }

        @Override
        public void onClick(View view) {
            if (view == more) {
                // This is the MoreItem's position. position + 1 would be the next entry's
                // VideoItem and position + 2 its ItemBean.
                int position = getAdapterPosition();
                int tvid = 0;
                if (position + 2 < items.size()) {//该item->moreitem->nextitem 有nextitem
                    StructDiscovery.StructBean.ItemBean itemBean = (StructDiscovery.StructBean.ItemBean) items.get(position + 2);
                    // One before the next entry's index in discovery.mList is taken as this row's
                    // own entry. This relies on mList and getItem sharing indices.
                    int index = discovery.mList.indexOf(itemBean) - 1;
                    StructDiscovery.StructBean.ItemBean item = (StructDiscovery.StructBean.ItemBean) discovery.getItem(index);
                    tvid = item.tvid;
                } else {  //该item->moreitem 无nextitem 获取结束的nextpage
                    // With no following entry, this row belongs to the last loaded discovery item.
                    StructDiscovery.StructBean.ItemBean item = (StructDiscovery.StructBean.ItemBean) discovery.getItem(discovery.getCurrentTotalCount() - 1);
                    tvid = item.tvid;
                }
                if (tvid != 0) {
                    StructComments comments = commentsByTvid.get(tvid);
                    if (comments == null) {
                        comments = new StructComments();
                        comments.addOnResultListener(TabSquareEnjoy.this);
                        comments.setInfo(String.valueOf(tvid), 2);
                        commentsByTvid.put(tvid, comments);
                    }
                    // Skips the request when a page is in flight or none remain. The rebind shows
                    // the spinner, because bindHolder reads isFetching.
                    if (!comments.isFetching() && !comments.isEnd()) {
                        comments.request();
                        adapter.notifyItemChanged(position);
                    }
                }
            } else if (view == comments) {
                // loginIfNeeded gates the compose screen. The result comes back as a CommentEvent
                // in onEventMainThread.
                if (LoginUtil.loginIfNeeded(getActivity())) {
                    StructDiscovery.StructBean.ItemBean item = (StructDiscovery.StructBean.ItemBean) items.get(getAdapterPosition());
                    Intent intent = new Intent(getActivity(), SendCommentActivity.class);
                    intent.putExtra("tvid", item.tvid);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                }
            } else if (view == itemView && getItemViewType() == TYPE_COMMENT) {
                if (LoginUtil.loginIfNeeded(getActivity())) {
                    CommentItem item = (CommentItem) items.get(getAdapterPosition());
                    Intent intent = new Intent(getActivity(), SendCommentActivity.class);
                    intent.putExtra("tvid", item.a);
                    intent.putExtra("type", 2);
                    intent.putExtra("post_id", item.d);
                    intent.putExtra("reply_uid", item.b);
                    intent.putExtra("hint", getString(R.string.course_reply_to, item.g));
                    startActivity(intent);
                }
            } else if (view == hit) {
                // If loginIfNeeded fails, the box is unticked again, so the tap leaves no visible
                // change.
                if (!LoginUtil.loginIfNeeded(getActivity())) {
                    hit.setChecked(false);
                } else if (userInfo.isNew()) {
                    StructDiscovery.StructBean.ItemBean item = (StructDiscovery.StructBean.ItemBean) items.get(getAdapterPosition());
                    // Applied locally before the request: is_hit 0 becomes 1 with num_hit + 1, and
                    // 1 becomes 0 with num_hit - 1.
                    item.is_hit = item.is_hit == 0 ? 1 : 0;
                    item.num_hit += item.is_hit > 0 ? 1 : -1;
                    StructHit structHit = new StructHit();
                    structHit.setId(item.tvid);
                    structHit.request();
                    int self = StructDiscovery.indexOfSelf(userInfo, item);
                    if (item.is_hit > 0) {
                        if (self == -1) {
                            if (item.list_user_hit == null) {
                                item.list_user_hit = new ArrayList<>();
                            }
                            // The strip shows at most columns faces. When it is already full, the
                            // last shown face is removed before the new one is prepended, keeping
                            // the count at columns.
                            if (item.list_user_hit.size() >= columns) {
                                faceAdapter.notifyItemRemoved(columns - 1);
                            }
                            item.list_user_hit.add(0, StructDiscovery.formSelf(userInfo));
                            faceAdapter.notifyItemInserted(0);
                        }
                    } else {
                        if (self != -1) {
                            item.list_user_hit.remove(self);
                            // A face past the first columns was never shown, so only the list
                            // changes.
                            if (self < columns) {
                                faceAdapter.notifyItemRemoved(self);
                            }
                        }
                    }
                    // Rebinds the info row to refresh the like count, the checkbox and the face
                    // strip's visibility.
                    adapter.notifyItemChanged(getAdapterPosition());
                }
            } else if (view == shares) {
                StructDiscovery.StructBean.ItemBean item = (StructDiscovery.StructBean.ItemBean) items.get(getAdapterPosition());
                if (shareHelper != null) {

                    // The title is passed as both title and text. A stat record is then set for
                    // this video.
                    shareHelper.share(getActivity(), item.name, item.name, item.picture, item.url_share);
                    shareHelper.setStatInfo(1,String.valueOf(item.tvid),item.name);
                }
            } else if (view == controller || view == cover || (view == itemView && getItemViewType() == TYPE_VIDEO)) {
                VideoItem item = (VideoItem) items.get(getAdapterPosition());
                playIndex(item.a, true);
            }
        }

        FaceAdapter faceAdapter;

        /**
         * The strip's count and images come from the outer holder's current position, so they
         * follow whichever ItemBean that holder is bound to.
         */
        class FaceAdapter extends RecyclerView.Adapter {
            FaceAdapter() {
                setHasStableIds(true);
            }

            @Override
            public long getItemId(int position) {
                // Ids equal positions, so inserting or removing a face shifts the ids of every
                // face after it.
                return position;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return createFaceHolder(parent, viewType);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                bindFaceHolder((FaceViewHolder) holder, position);
            }

            public FaceViewHolder createFaceHolder(ViewGroup parent, int viewType) {
                return new FaceViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_discovery_face, parent, false));
            }

            public void bindFaceHolder(FaceViewHolder holder, int position) {
                try {
                    // Failures such as a row that is not an info row or an empty hit list are only
                    // printed.
                    StructDiscovery.StructBean.ItemBean item = (StructDiscovery.StructBean.ItemBean) items.get(getAdapterPosition());
                    ImageLoader.with(getActivity()).load(item.list_user_hit.get(position).photo).into(holder.image);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public int getItemCount() {
                int adapterPosition = getAdapterPosition();
                Logger.debug("TabDiscover", "face line position :" + adapterPosition);
                StructDiscovery.StructBean.ItemBean item = (StructDiscovery.StructBean.ItemBean) items.get(adapterPosition);
                // Shows at most columns faces. An item with no hit list shows none.
                return Math.min(columns, item.list_user_hit == null ? 0 : item.list_user_hit.size());
            }
        }

        class FaceViewHolder extends RecyclerView.ViewHolder {
            ImageView image;

            public FaceViewHolder(View itemView) {
                super(itemView);
                image = (ImageView) itemView.findViewById(R.id.face);
            }
        }
    }

    /**
     * Renders items by row type and adds one loading footer while more pages remain.
     */
    class FeedAdapter extends RecyclerView.Adapter {

        FeedAdapter() {
            setHasStableIds(true);
        }


        @Override
        public long getItemId(int position) {
            // Ids equal positions, so inserted rows shift the ids of all rows after them.
            return position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((FeedViewHolder) holder, position);
        }

        public FeedViewHolder createHolder(ViewGroup parent, int viewType) {
            // Any type other than loading, video, info or comment gets the load-more layout.
            final int layout = viewType == FeedViewHolder.TYPE_LOADING ? R.layout.item_loading : (viewType == FeedViewHolder.TYPE_VIDEO ? R.layout.item_discovery_video : (viewType == FeedViewHolder.TYPE_VIDEO_INFO ? R.layout.item_discovery : (viewType == FeedViewHolder.TYPE_COMMENT ? R.layout.item_comment : R.layout.item_discover_comment_more)));
            return new FeedViewHolder(LayoutInflater.from(getActivity()).inflate(layout, parent, false), viewType);
        }

        public void bindHolder(FeedViewHolder holder, int position) {
            final int itemViewType = getItemViewType(position);
            if (itemViewType == FeedViewHolder.TYPE_VIDEO) {
                VideoItem item = (VideoItem) items.get(position);
                StructDiscovery.StructBean.ItemBean discover = (StructDiscovery.StructBean.ItemBean) discovery.getItem(item.a);
                // The video row only shows the video view when its entry is the one playingId
                // names.
                if (playingId == discover.tvid) {
                    holder.video.setVisibility(View.VISIBLE);
                    holder.cover.setVisibility(View.GONE);
                } else {
                    holder.video.setVisibility(View.GONE);
                    holder.cover.setVisibility(View.VISIBLE);
                }
                // Reattaches this holder as the controller's click listener each time the row is
                // bound.
                holder.controller.setOnClickListener(holder);
                try{
                    ImageLoader.with(getActivity()).load(discover.picture).centerCrop().into(holder.cover);
                }catch (Exception e){
                    e.printStackTrace();
                }

            } else if (itemViewType == FeedViewHolder.TYPE_VIDEO_INFO) {
                try {
                    StructDiscovery.StructBean.ItemBean item = (StructDiscovery.StructBean.ItemBean) items.get(position);
                    holder.title.setText(item.name);
                    holder.time.setText(item.time_lastplay);
                    holder.watchers.setText(getString(R.string.discover_watcher_num, item.num_watch));
                    holder.shares.setText(String.valueOf(item.num_share));
                    holder.comments.setText(String.valueOf(item.num_comment));
                    holder.hit.setText(String.valueOf(item.num_hit));
                    holder.faceAdapter.notifyDataSetChanged();
                    holder.faces.setVisibility(item.list_user_hit != null && item.list_user_hit.size() > 0 ? View.VISIBLE : View.GONE);
                    holder.hit.setChecked(item.is_hit > 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (itemViewType == FeedViewHolder.TYPE_COMMENT) {
                try {
                    CommentItem item = (CommentItem) items.get(position);
                    holder.nick.setText(item.g);
                    holder.time.setText(item.c);
                    // Bit 0 of j decides the certified badge. Example: j = 3 shows it and j = 2
                    // hides it.
                    holder.certified.setVisibility((item.j & 0x1) > 0 ? View.VISIBLE : View.GONE);
                    if (item.f != 0 && item.i != null) {
                        String replyto = getString(R.string.course_reply_to, item.i);
                        SpannableString ss = new SpannableString(replyto);
                        // The color span covers the replied-to name, assuming it begins at
                        // character 2 of the formatted text. The comment text is then appended
                        // after it.
                        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), 2, 2 + item.i.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.content.setText(ss);
                        holder.content.append(item.e);
                    } else {
                        holder.content.setText(item.e);
                    }
                    ImageLoader.with(getActivity()).load(item.h).placeholder(R.drawable.face_default).into(holder.face);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (itemViewType == FeedViewHolder.TYPE_MORE) {
                try {
                    MoreItem item = (MoreItem) items.get(position);
                    StructDiscovery.StructBean.ItemBean discover = (StructDiscovery.StructBean.ItemBean) discovery.getItem(item.a);
                    StructComments comments = commentsByTvid.get(discover.tvid);
                    // The spinner shows while this entry's loader is fetching. The "more" link
                    // shows only when the feed gave inline comments and the loader has not reached
                    // the end.
                    holder.loadingView.setVisibility(comments != null && comments.isFetching() ? View.VISIBLE : View.GONE);
                    holder.more.setVisibility((discover.list_comment != null && discover.list_comment.size() > 0) && (comments == null || !comments.isEnd()) ? View.VISIBLE : View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public int getItemCount() {
            // Adds the footer row only while pages remain and something is already loaded. An
            // empty list shows no footer.
            int count = items.size();
            if (!discovery.isEnd() && count != 0) {
                count++;
            }
            return count;
        }

        @Override
        public int getItemViewType(int position) {
            // The final adapter position is the footer while pages remain, and items has no entry
            // for it.
            if (!discovery.isEnd() && getItemCount() == position + 1) {
                return FeedViewHolder.TYPE_LOADING;
            } else {
                Object item = items.get(position);
                if (item instanceof VideoItem) {
                    return FeedViewHolder.TYPE_VIDEO;
                } else if (item instanceof StructDiscovery.StructBean.ItemBean) {
                    return FeedViewHolder.TYPE_VIDEO_INFO;
                } else if (item instanceof MoreItem) {
                    return FeedViewHolder.TYPE_MORE;
                } else {
                    return FeedViewHolder.TYPE_COMMENT;
                }
            }
        }
    }

    /**
     * Once a player has fetched its URL, it is started as if tapped, so the partly-visible check
     * in startPlayer applies.
     */
    VideoPlayer.PlayerListener playerListener = new VideoPlayer.PlayerListener() {
        @Override
        public void onUrlReady(VideoPlayer player) {
            startPlayer(player, true);
        }
    };
}
