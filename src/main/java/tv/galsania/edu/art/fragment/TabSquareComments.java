/*
 * Shows a scrolling list of square comments, with an optional head card at the top and a loading
 * row at the end while more pages remain. The adapter takes its item count and view types from the
 * shared comments struct. It maps an adapter position to a struct index by subtracting one when
 * mHead is present. EventBus events, handled on the main thread, update the counts cached in that
 * struct and redraw the affected row. Hit taps send a request and flip the hit state locally
 * without waiting for a reply.
 */
package tv.galsania.edu.art.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import de.greenrobot.event.EventBus;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.activity.SquareHeadCommentsActivity;
import tv.galsania.edu.art.activity.UserWorksCommentsActivity;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.impl.StructSquareComments;
import tv.galsania.edu.art.struct.impl.StructSquareCommentsHeadHit;
import tv.galsania.edu.art.struct.impl.StructSquareCommentsVideoHit;
import tv.galsania.edu.art.util.ChatUtil;
import tv.galsania.edu.art.util.ImageLoader;
import tv.galsania.edu.art.util.LoginUtil;
import tv.galsania.edu.art.widget.AutoScrollTextView;
import tv.galsania.edu.art.widget.DividerDecoration;

public class TabSquareComments extends BaseListFragment implements View.OnClickListener, Refreshable {

    private static final String TAG = "TabSquareComments";

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.check)
    TextView mCheck;
    @Bind(R.id.action_upload)
    View mUpload;

    /**
     * Backing data for the list, handed to the base class through getStruct; mHead may be null,
     * and every position mapping below depends on that.
     */
    StructSquareComments comments = new StructSquareComments();

    /**
     * The adapter uses three view types: 0 for comment rows, 1 for the trailing loading row and
     * this value for the head card.
     */
    private static final int VIEW_TYPE_HEAD = 2;
    /**
     * Number of hit avatars that fit across the screen, set by initColumns; HitFaceAdapter never
     * shows more than this.
     */
    private int columns;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tab_square_comments, container, false);
    }

    @Override
    protected void onInitialize() {
        super.onInitialize();

        initColumns();

        // Registration here is paired with unregister in onDestroyView, so the bus stops
        // delivering events once the views are gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBus.getDefault().unregister(this);
    }


    /**
     * A login change marks the comments struct out of date, so its cached hit states are not kept
     * as current.
     */
    public void onEventMainThread(LoginUtil.LoginMarker event) {
        comments.setOutOfDate();
    }

    /**
     * A comment posted on the head adds one to its total and redraws position 0, which is always
     * the head row when mHead is set.
     */
    public void onEventMainThread(SquareHeadCommentsActivity.RefreshEvent event) {
        if (comments.mHead != null) {
            comments.mHead.total_comment++;
            adapter.notifyItemChanged(0);
        }
    }

    /**
     * Only events tagged for this list are applied; event.position is an adapter position, so with
     * a head present position 3 maps to struct item 2.
     */
    public void onEventMainThread(UserWorksCommentsActivity.CommentPostedEvent event) {
        if ("TabSquareComments".equals(event.tag) && event.position < adapter.getItemCount()) {
            ((StructSquareComments.StructBean.ItemBean) comments.getItem(comments.mHead != null ? event.position - 1 : event.position)).commentnum++;
            adapter.notifyItemChanged(event.position);
        }
    }

    public void onEventMainThread(UserWorksCommentsActivity.HitChangedEvent event) {
        // The hit count goes up or down to follow the new hit state.
        if ("TabSquareComments".equals(event.tag) && event.position < adapter.getItemCount()) {
            // Same head offset as above: adapter position minus one when mHead is set.
            StructSquareComments.StructBean.ItemBean item = (StructSquareComments.StructBean.ItemBean) comments.getItem(comments.mHead != null ? event.position - 1 : event.position);
            item.is_hit = event.isHit;
            item.hitnum += event.isHit ? 1 : -1;

            adapter.notifyItemChanged(event.position);
        }
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();

        mUpload.setOnClickListener(this);
        mCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a chat link with fixed works parameters.
                ChatUtil.demoLink(getActivity(), ChatUtil.ChatParams.buildWorksParams("1234", "5678"));
            }
        });

        // Each tap toggles the toolbar between shown and hidden; showing lives in this listener,
        // so the state resets when the listener is recreated.
        mToolbar.setOnClickListener(new View.OnClickListener() {
            boolean showing = true;

            @Override
            public void onClick(View v) {
                if (showing) {
                    // Moves up by the toolbar height plus one gap_normal, e.g. 56 px + 8 px = -64
                    // px, so the gap under it leaves the screen too.
                    mToolbar.animate().translationY(-mToolbar.getHeight() - getResources().getDimensionPixelSize(R.dimen.gap_normal))
                            .setInterpolator(new DecelerateInterpolator(1.5f))
                            .setDuration(500).start();
                } else {
                    mToolbar.animate().translationY(0)
                            .setInterpolator(new AccelerateInterpolator(1.5f))
                            .setDuration(500).start();
                }
                // Flipped as soon as the animation starts, so a tap during an animation reverses
                // it from wherever it is.
                showing = !showing;
            }
        });
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every row, including the last, gets a gap_normal space below it.
                outRect.bottom = getResources().getDimensionPixelSize(R.dimen.gap_normal);
            }
        };
    }

    @Override
    RecyclerView.Adapter createAdapter() {
        return new CommentsAdapter();
    }

    @Override
    StructBase getStruct() {
        return comments;
    }


    @Override
    public void onResume() {
        super.onResume();
        ChatUtil.onPageResume(getActivity());
    }

    @Override
    public void onRefreshState(boolean refreshing) {

    }

    @Override
    public void onRefresh() {
    }


    @Override
    public void onClick(View v) {
        if (v == mUpload) {

        }
    }

    class CommentsAdapter extends RecyclerView.Adapter<CommentViewHolder> {

        CommentsAdapter() {
            // Ids equal positions, so an id follows the slot rather than the comment; the head
            // shifts every comment id by one.
            setHasStableIds(true);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            CommentViewHolder holder = null;
            // Any view type other than 0, 1 or VIEW_TYPE_HEAD leaves holder null.
            if (viewType == 1) {
                holder = new CommentViewHolder(inflater.inflate(R.layout.item_loading, parent, false), viewType);
            } else if (viewType == 0) {
                holder = new CommentViewHolder(inflater.inflate(R.layout.item_square_comment, parent, false), viewType);
            } else if (viewType == VIEW_TYPE_HEAD) {
                holder = new CommentViewHolder(inflater.inflate(R.layout.item_square_comment_head, parent, false), viewType);
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(CommentViewHolder holder, int position) {
            // The type is derived again here; loading rows (type 1) need no binding and fall
            // through both branches.
            int viewType = getItemViewType(position);
            if (viewType == 0) {
                StructSquareComments.StructBean.ItemBean item = (StructSquareComments.StructBean.ItemBean) comments.getItem(comments.mHead != null ? position - 1 : position);

                ImageLoader.with(getActivity()).load(item.useravatar).placeholder(R.drawable.face_default).into(holder.avatar);
                holder.title.setText(item.comment);
                holder.time.setText(item.time);
                holder.name.setText(item.username);

                holder.hit.setText(String.valueOf(item.hitnum));
                holder.hit.setChecked(item.is_hit);

                holder.comment.setText(String.valueOf(item.commentnum));

                // A recycled holder may still show the previous row's stamp, so the image and its
                // tag are cleared before the new stamp loads.
                holder.commentedIcon.setImageDrawable(null);
                holder.commentedIcon.setTag(null);
                ImageLoader.with(getActivity()).load(item.stamp_url)
                        .resizeDimen(R.dimen.course_works_stamp_size, R.dimen.course_works_stamp_size)
                        .into(holder.commentedIcon);

                // Only bit 0 of certify shows the badge: certify 3 shows it, certify 2 hides it.
                holder.certificated.setVisibility((item.certify & 0x1) > 0 ? View.VISIBLE : View.GONE);
            } else if (viewType == VIEW_TYPE_HEAD) {
                ImageLoader.with(getActivity()).load(comments.mHead.yusi_photo).into(holder.avatar);
                holder.name.setText(comments.mHead.yusi_name);
                holder.time.setText(R.string.square_subtitle);
                holder.hit.setText(String.valueOf(comments.mHead.total_hitnum));
                holder.hit.setChecked(comments.mHead.is_hit);

                holder.comment.setText(String.valueOf(comments.mHead.total_comment));
                // If the HTML cannot be parsed, the exception is caught and the title keeps its
                // previous text.
                try {
                    holder.title.setText(Html.fromHtml(comments.mHead.content));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The head's avatar strip reads comments.mHead directly, so it is refreshed each
                // time the head is rebound.
                holder.faceAdapter.notifyDataSetChanged();

                ImageLoader.with(getActivity()).load(comments.mHead.event_picture).into(holder.image);
            }
        }

        @Override
        public int getItemCount() {
            int count = comments.getCurrentTotalCount();

            // Comments, plus one for the head, plus one loading row only when items exist and more
            // remain: 10 items, a head and no end give 12, with the loader at index 11.
            return count + (comments.mHead != null ? 1 : 0) + ((count == 0 || comments.isEnd()) ? 0 : 1);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0 && comments.mHead != null) {
                return VIEW_TYPE_HEAD;
            }
            // This mirrors getItemCount: the last position is a loading row only when there are
            // items and the list has not ended.
            if (comments.getCurrentTotalCount() == 0 || comments.isEnd() || position != getItemCount() - 1) {
                return 0;
            }
            return 1;
        }
    }

    /**
     * One holder class serves all three view types; only the fields for its own type are found,
     * and a loading-row holder leaves them all null.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, AutoScrollTextView.TextFetcher {

        ImageView avatar;
        ImageView commentedIcon;
        TextView title;
        TextView time;
        TextView name;
        CheckedTextView hit;
        TextView comment;
        ImageView certificated;
        ImageView image;
        RecyclerView faces;
        AutoScrollTextView scrollText;
        HitFaceAdapter faceAdapter;

        public CommentViewHolder(View itemView, int viewType) {
            super(itemView);
            // In comment rows both the whole row and the hit button react to clicks.
            if (viewType == 0) {
                avatar = (ImageView) itemView.findViewById(R.id.face);
                title = (TextView) itemView.findViewById(R.id.title);
                commentedIcon = (ImageView) itemView.findViewById(R.id.commented);
                time = (TextView) itemView.findViewById(R.id.time);
                name = (TextView) itemView.findViewById(R.id.name);
                hit = (CheckedTextView) itemView.findViewById(R.id.hit);
                comment = (TextView) itemView.findViewById(R.id.comment);
                certificated = (ImageView) itemView.findViewById(R.id.certificated);

                itemView.setOnClickListener(this);
                hit.setOnClickListener(this);
            } else if (viewType == VIEW_TYPE_HEAD) {
                avatar = (ImageView) itemView.findViewById(R.id.face);
                title = (TextView) itemView.findViewById(R.id.title);
                time = (TextView) itemView.findViewById(R.id.time);
                name = (TextView) itemView.findViewById(R.id.name);
                hit = (CheckedTextView) itemView.findViewById(R.id.hit);
                comment = (TextView) itemView.findViewById(R.id.comment);
                image = (ImageView) itemView.findViewById(R.id.image);
                faces = (RecyclerView) itemView.findViewById(R.id.faces);
                scrollText = (AutoScrollTextView) itemView.findViewById(R.id.scrolltext);

                // Each head holder owns its own face adapter, which reads the current mHead when
                // bound.
                faceAdapter = new HitFaceAdapter();
                faces.setHasFixedSize(true);
                faces.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                faces.addItemDecoration(new DividerDecoration(getActivity(), 0,
                        getResources().getDimensionPixelSize(R.dimen.gap_normal)));
                faces.addOnScrollListener(new ImageLoader.ImageScrollListener());
                faces.setAdapter(faceAdapter);

                comment.setOnClickListener(this);
                hit.setOnClickListener(this);

                // The auto-scrolling text asks this holder for each line through getText.
                scrollText.setOnFetchTextListener(this);
            }
        }

        @Override
        public CharSequence getText(int currentIndex) {
            CharSequence text = null;
            try {
                // Cycles through getcoin_list: with 3 entries, index 4 gives entry 1. A null or
                // empty list throws, is caught and yields null.
                text = Html.fromHtml(comments.mHead.getcoin_list.get(currentIndex % comments.mHead.getcoin_list.size()).content);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return text;
        }

        @Override
        public void onClick(View v) {
            // Type and adapter position are read at click time, because the holder may have been
            // rebound since it was created.
            int itemViewType = getItemViewType();
            int position = getAdapterPosition();

            if (v == comment) {
                if (itemViewType == VIEW_TYPE_HEAD) {
                    Intent intent = new Intent(getActivity(), SquareHeadCommentsActivity.class);
                    intent.putExtra("title", comments.mHead.yusi_name);
                    startActivity(intent);
                }
            } else if (v == hit) {
                if (itemViewType == VIEW_TYPE_HEAD) {
                    if (LoginUtil.loginIfNeeded(getActivity())) {
                        StructSquareCommentsHeadHit headHit = new StructSquareCommentsHeadHit();
                        // The request is sent and the local count and state change right away,
                        // without waiting for the result.
                        headHit.request();

                        // The total is adjusted from the old state before it flips: a hit head
                        // loses one, and an unhit head gains one.
                        if (comments.mHead.is_hit) {
                            comments.mHead.total_hitnum--;
                        } else {
                            comments.mHead.total_hitnum++;
                        }
                        comments.mHead.is_hit = !comments.mHead.is_hit;
                        adapter.notifyItemChanged(position);
                    }
                } else if (itemViewType == 0) {
                    // The item is looked up before the login check, using the same head offset as
                    // onBindViewHolder.
                    StructSquareComments.StructBean.ItemBean item = (StructSquareComments.StructBean.ItemBean) comments.getItem(comments.mHead != null ? position - 1 : position);
                    if (LoginUtil.loginIfNeeded(getActivity())) {
                        StructSquareCommentsVideoHit videoHit = new StructSquareCommentsVideoHit();
                        videoHit.setId(item.vid);
                        videoHit.request();

                        if (item.is_hit) {
                            item.hitnum--;
                        } else {
                            item.hitnum++;
                        }
                        item.is_hit = !item.is_hit;
                        adapter.notifyItemChanged(position);
                    }
                }
            } else if (v == itemView && itemViewType == 0) {
                StructSquareComments.StructBean.ItemBean item = (StructSquareComments.StructBean.ItemBean) comments.getItem(comments.mHead != null ? position - 1 : position);
                Intent intent = new Intent(getActivity(), UserWorksCommentsActivity.class);
                // The adapter position, not the struct index, goes in the extras.
                intent.putExtra("vid", item.vid);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        }

        /**
         * Shows the avatars of users who hit the head, cut to as many as fit on one row.
         */
        class HitFaceAdapter extends RecyclerView.Adapter<FaceViewHolder> {

            HitFaceAdapter() {
                setHasStableIds(true);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public FaceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new FaceViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_discovery_face, parent, false));
            }

            @Override
            public void onBindViewHolder(FaceViewHolder holder, int position) {
                try {
                    // A missing head, list or entry throws and is caught, leaving the recycled
                    // avatar as it was.
                    StructSquareComments.StructBean.HeadBean.HitBean item = comments.mHead.total_hitman.get(position);
                    ImageLoader.with(getActivity()).load(item.useravatar).placeholder(R.drawable.face_default).into(holder.avatar);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public int getItemCount() {
                // Returns 0 when there is no head or no list; otherwise the smaller of columns and
                // list size, e.g. columns 6 and 10 users give 6.
                return comments.mHead == null || comments.mHead.total_hitman == null ? 0 : Math.min(columns, comments.mHead.total_hitman.size());
            }
        }

        class FaceViewHolder extends RecyclerView.ViewHolder {

            ImageView avatar;

            public FaceViewHolder(View itemView) {
                super(itemView);
                avatar = (ImageView) itemView.findViewById(R.id.face);
            }
        }
    }

    /**
     * Needs an attached activity, because it reads the window's display metrics.
     */
    private void initColumns() {
        WindowManager windowManager = getActivity().getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);

        int size = getResources().getDimensionPixelSize(R.dimen.face_size_5);
        int margin = getResources().getDimensionPixelSize(R.dimen.gap_normal);

        // Each face takes its size plus one margin, and one extra leading margin is reserved:
        // width 1080, size 150 and margin 20 give 1060 / 170 = 6, with integer division rounding
        // down.
        columns = (metrics.widthPixels - margin) / (size + margin);
    }
}
