/*
 * Lists the replies to one comment, reusing the comment screen's layout with its pull-to-refresh
 * list and text input. The comment id ("id") and the comment itself ("bean", a serialized
 * CommentBean) come from the intent, and together they build the StructCommentReply request. That
 * request shares one result listener with the add-reply request. loadReplies chooses an action
 * from the reply request's state, and access$600 lets code outside this class call it.
 */
package tv.galsania.edu.art.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.RecyclerView.OnScrollListener;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import com.google.inject.Inject;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import roboguice.context.event.OnCreateEvent;
import roboguice.context.event.OnDestroyEvent;
import roboguice.event.Observes;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.base.ResultListener;
import tv.galsania.edu.art.struct.impl.StructAddCommentReply;
import tv.galsania.edu.art.struct.impl.StructCommentReply;
import tv.galsania.edu.art.struct.impl.StructComments;

@ContentView(R.layout.activity_comment)
public class ReplyActivity extends ToolbarActivity {

    @InjectView(R.id.refresh_list)
    PullToRefreshRecyclerView replyList;

    @InjectView(R.id.send_button)
    TextView sendButton;
    @InjectView(R.id.edit_input)
    EditText replyInput;
    @Inject
    LayoutInflater layoutInflater;

    ReplyAdapter replyAdapter;
    String commentId;
    StructCommentReply replyRequest;
    StructAddCommentReply addReplyRequest = new StructAddCommentReply();
    /**
     * Read from the intent's "bean" extra; its rpid is needed to build replyRequest, so the extra
     * must be present.
     */
    StructComments.StructBean.CommentBean comment;
    /**
     * Raised when new replies arrive while the list is scrolling, so the adapter update is held
     * back.
     */
    boolean pendingRefresh;

    /**
     * Only the lazy and new states change the list; any other state, error included, leaves the
     * adapter as it is. The content argument is not read.
     */
    private void loadReplies(String content) {
        if (replyRequest.isLazy()) {
            replyRequest.request();
            replyAdapter.notifyDataSetChanged();
        } else if (replyRequest.isNew()) {
            // A new result during a drag or settle only sets pendingRefresh; an idle list is
            // notified at once.
            if (replyList.getRefreshableView().getScrollState() != RecyclerView.SCROLL_STATE_IDLE)
                pendingRefresh = true;
            else
                replyAdapter.notifyDataSetChanged();
        } else if (!replyRequest.isEmpty()) {
            if (replyRequest.isError()) {
            }
        }
    }

    // Lets the listener classes of this activity reload the replies
    static void access$600(ReplyActivity activity, String s) {
        activity.loadReplies(s);
    }

    private com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener lastItemListener = new ReplyLastItemListener(this);
    private OnScrollListener scrollListener = new ReplyScrollListener(this);

    private void onCreateEvent(@Observes OnCreateEvent event) {
        commentId = getIntent().getExtras().getString("id");
        // The object stored under "bean" is cast to CommentBean; any other type would throw
        // ClassCastException here.
        comment = (StructComments.StructBean.CommentBean) getIntent().getSerializableExtra("bean");

        replyAdapter = new ReplyAdapter(this);
        replyList.getRefreshableView().setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        replyList.getRefreshableView().setAdapter(replyAdapter);
        replyList.getRefreshableView().setHasFixedSize(true);
        replyList.setOnLastItemVisibleListener(lastItemListener);
        replyList.setOnScrollListener(scrollListener);

        int padding = getResources().getDimensionPixelOffset(R.dimen.input_padding);
        replyInput.setPadding(padding, 0, padding, 0);
        // Unlike the comment screen, no hint is set on the input.
        sendButton.setOnClickListener(new ReplySendClickListener(this));

        // Built only here, after the extras are read, so it is null before onCreateEvent. Its
        // listener is attached before loadReplies may start a request.
        replyRequest = new StructCommentReply(commentId, comment.rpid);
        replyRequest.addOnResultListener(resultListener);
        addReplyRequest.addOnResultListener(resultListener);
        loadReplies(null);
    }

    private void onDestroyEvent(@Observes OnDestroyEvent event) {
        // Relies on onCreateEvent having run, since replyRequest is assigned only there.
        replyRequest.removeOnResultListener(resultListener);
        addReplyRequest.removeOnResultListener(resultListener);
    }

    /**
     * A field initialiser, so it is set at construction, ahead of its use in onCreateEvent.
     */
    private ResultListener resultListener = new ReplyResultListener(this);

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Always true, so no item falls through to the default handling; home closes the screen.
        return true;
    }
}
