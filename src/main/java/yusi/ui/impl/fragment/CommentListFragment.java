/*
 * Shows the comments for a course in a RecyclerView, with one loading or tail row at the end. On
 * view creation it gets a RequestCourseNew from ContextCache, listens for its result and loads it.
 * That result sets the loaded flag and starts the list model, whose createRequest then returns a
 * RequestComments targeted at the course id. CommentAdapter reads its rows straight from
 * commentRequest, so the list stays empty until that request exists. Tapping a comment posts a
 * CommentClickEvent on the default EventBus, and the hosting activity must implement
 * ScrollListProvider because both the item decoration and onViewCreated cast it.
 */
package yusi.ui.impl.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import yusi.R;
import yusi.cache.ContextCache;
import yusi.listmodel.ListModel;
import yusi.listmodel.NetworkListImpl;
import media.util.DateFormatter;
import media.util.MiscUtil;
import media.util.ImageLoader;
import yusi.network.base.ApiRequest;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestComments;
import yusi.network.impl.RequestCourseNew;
import yusi.ui.base.BaseListFragment;
import yusi.ui.base.ScrollListProvider;
import de.greenrobot.event.EventBus;

public class CommentListFragment extends BaseListFragment implements BaseRequest.ResultListener {

    /**
     * Row types for CommentAdapter: comment rows come first, then one last row that is the loading
     * spinner while more pages remain and the tail once loading has finished.
     */
    static final int VIEW_TYPE_COMMENT = 0;
    static final int VIEW_TYPE_LOADING = 1;
    private static final int VIEW_TYPE_TAIL = 2;
    RequestCourseNew courseRequest;
    RequestComments commentRequest;
    /**
     * Gate read by createRequest; it stays false until the course request reports back.
     */
    private boolean loaded;

    /**
     * Posted when a comment row is tapped, carrying the comment bean of that row.
     */
    public static class CommentClickEvent {
        public final RequestComments.StructBean.CommentBean comment;

        public CommentClickEvent(RequestComments.StructBean.CommentBean comment) {
            this.comment = comment;
        }
    }

    @Override
    public void onResult(BaseRequest request, BaseRequest.ResultCode e, String desc) {
        loaded = true;
        listModel.attachRequest();
        listModel.startFetch();
    }

    /**
     * Re-attaches the request, which now passes the loaded gate if the course has reported, and
     * lets the list model react to a null state change.
     */
    protected void onRetry() {
        listModel.attachRequest();
        listModel.onStateChanged(null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The course request comes from ContextCache for this activity rather than being created
        // here; registering as listener before load() lets the result reach onResult.
        courseRequest = ContextCache.getInstance(getActivity(), RequestCourseNew.class);
        courseRequest.addListener(this);
        courseRequest.load();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public ListModel createListModel() {
        return new NetworkListImpl() {

            @Override
            public ApiRequest createRequest() {
                // Returning null keeps the list model idle until onResult has run.
                if (!loaded) {
                    return null;
                }
                commentRequest = ContextCache.getInstance(getActivity(), RequestComments.class);
                // Targets comments of the course id known at this point, with the second argument
                // fixed at 0.
                commentRequest.setTarget(courseRequest.id, 0);
                return commentRequest;
            }

            @Override
            public RecyclerView.Adapter createAdapter() {
                return new CommentAdapter();
            }

            @Override
            public RecyclerView.ItemDecoration createItemDecoration() {
                return new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        // Adds top padding above the first row and bottom padding below the last
                        // row.
                        int pos = parent.getChildAdapterPosition(view);
                        // The top offset uses the value the hosting ScrollListProvider returns
                        // from getLayoutId(), and the bottom offset uses bottom_menu. The
                        // pre-increment turns the position into a count: with 5 rows, the child at
                        // position 4 gives 5 and gets the bottom padding.
                        outRect.set(0, pos == 0 && pos == 0 ? ((ScrollListProvider) getActivity()).getLayoutId() : 0, 0,
                                ++pos == adapter.getItemCount() ? getResources().getDimensionPixelSize(R.dimen.bottom_menu) : 0);
                    }
                };
            }
        };
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hands the scroll listener supplied by the hosting activity to the list.
        listModel.getRecyclerView().addOnScrollListener(((ScrollListProvider) getActivity()).getScrollListener());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_refreshable_list;
    }

    /**
     * 评论列表
     */
    class CommentAdapter extends RecyclerView.Adapter<CommentViewHolder> {

        /**
         * Item ids are the row positions, so an id stays tied to a row only while no rows are
         * inserted or removed ahead of it.
         */
        CommentAdapter() {
            setHasStableIds(true);
        }

        @Override
        public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        /**
         * Inflates the layout for the row type; any other type yields null.
         */
        public CommentViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            if (viewType == VIEW_TYPE_COMMENT) {
                return new CommentViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_comment, parent, false), viewType);
            } else if (viewType == VIEW_TYPE_LOADING) {
                return new CommentViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_loading, parent, false), viewType);
            } else if (viewType == VIEW_TYPE_TAIL) {
                return new CommentViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_course_comment_tail, parent, false), viewType);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(CommentViewHolder holder, int position) {
            bindItemViewHolder(holder, position);
        }

        public void bindItemViewHolder(CommentViewHolder holder, int position) {
            // Only comment rows are bound; loading and tail rows show their layouts as inflated.
            if (getItemViewType(position) == VIEW_TYPE_COMMENT) {
                // Any exception while binding is printed and swallowed, which leaves the row
                // showing whatever it showed before.
                try {
                    RequestComments.StructBean.CommentBean comment = (RequestComments.StructBean.CommentBean) commentRequest.getItem(position);
                    holder.nickView.setText(comment.username);
                    holder.timeView.setText(DateFormatter.formatDateOrTime(MiscUtil.toLong(comment.creatime)));
                    // Bit 0 of certify decides the badge: certify 3 shows it and certify 2 hides
                    // it.
                    holder.certifiedView.setVisibility((comment.certify & 1) > 0 ? View.VISIBLE : View.GONE);
                    // Floor numbers are one-based: the first row, at position 0, shows 1 followed
                    // by 楼.
                    holder.floorView.setText((position + 1) + "楼");
                    // A reply needs both a non-zero reply_uid and a username. The formatted
                    // course_reply_to prefix is set first and the comment content is appended
                    // after it.
                    if (comment.reply_uid != 0 && comment.reply_username != null) {
                        String replyNick = getString(R.string.course_reply_to, comment.reply_username);
                        SpannableString span = new SpannableString(replyNick);
                        // Colors the username blue on the assumption that course_reply_to puts it
                        // at character 2, so a four-character name colors characters 2 to 5.
                        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), 2, 2 + comment.reply_username.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.contentView.setText(span);
                        holder.contentView.append(comment.content);
                    } else {
                        holder.contentView.setText(comment.content);
                    }
                    ImageLoader.with(getActivity()).load(comment.photo).placeholder(R.drawable.ic_launcher).into(holder.avatarView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public int getItemCount() {
            // One row per loaded comment plus one footer row, so 3 comments give 4 rows. The count
            // is zero until createRequest has assigned commentRequest.
            return commentRequest == null ? 0 : commentRequest.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // The last row is the footer: with 4 rows, position 3 is the tail if loading has
            // finished and the loading row otherwise. getItemCount is non-zero here, so
            // commentRequest is set.
            if (position == getItemCount() - 1) {
                return commentRequest.isLoadFinished() ? VIEW_TYPE_TAIL : VIEW_TYPE_LOADING;
            }
            return VIEW_TYPE_COMMENT;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    /**
     * 评论
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {

        ImageView avatarView, certifiedView;
        TextView nickView, contentView, timeView, floorView, replyView;

        public CommentViewHolder(View itemView, int viewType) {
            super(itemView);
            // Only comment rows look up child views and take clicks; footer rows leave every field
            // null.
            if (viewType == VIEW_TYPE_COMMENT) {
                avatarView = (ImageView) itemView.findViewById(R.id.face);
                nickView = (TextView) itemView.findViewById(R.id.nick);
                timeView = (TextView) itemView.findViewById(R.id.time);
                replyView = (TextView) itemView.findViewById(R.id.reply);
                contentView = (TextView) itemView.findViewById(R.id.content);
                floorView = (TextView) itemView.findViewById(R.id.number);
                certifiedView = (ImageView) itemView.findViewById(R.id.certificated);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the comment at the holder's current adapter position and posts
                        // nothing when the request returns null for it.
                        RequestComments.StructBean.CommentBean comment = (RequestComments.StructBean.CommentBean) commentRequest.getItem(getAdapterPosition());
                        if (comment != null) {
                            EventBus.getDefault().post(new CommentClickEvent(comment));
                        }
                    }
                });
            }
        }
    }
}
