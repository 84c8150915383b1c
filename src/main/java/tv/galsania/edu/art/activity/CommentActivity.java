/*
 * Lists the comments on one course in a pull-to-refresh RecyclerView and provides an input for
 * adding a comment. The course id comes from the launching intent's "id" extra and is passed to a
 * StructComments request. That request and the add-comment request share one result listener,
 * which is attached on create and removed on destroy. loadComments picks an action from the
 * request's state, starting a request while it is lazy and otherwise refreshing the adapter.
 * access$600 makes loadComments available to code outside this class.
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
import tv.galsania.edu.art.struct.impl.StructAddComment;
import tv.galsania.edu.art.struct.impl.StructComments;

@ContentView(R.layout.activity_comment)
public class CommentActivity extends ToolbarActivity {

    @InjectView(R.id.refresh_list)
    PullToRefreshRecyclerView commentList;

    @InjectView(R.id.send_button)
    TextView sendButton;
    @InjectView(R.id.edit_input)
    EditText commentInput;
    @Inject
    LayoutInflater layoutInflater;

    CommentAdapter commentAdapter;
    StructComments comments;
    String commentId;
    StructAddComment addCommentRequest = new StructAddComment();
    /**
     * Set when new data arrives while the list is scrolling, so that the adapter update is held
     * back instead of running mid-scroll.
     */
    boolean pendingRefresh;

    /**
     * The content argument is unused. Only the first matching state acts, and a state that matches
     * none of the four checks leaves the list untouched.
     */
    private void loadComments(String content) {
        if (comments.isLazy()) {
            comments.request();
            // The adapter is refreshed at once, without waiting for the request's result.
            commentAdapter.notifyDataSetChanged();
        } else if (comments.isNew()) {
            // Any state other than idle, meaning dragging or settling, defers the update through
            // pendingRefresh; only an idle list is notified right away.
            if (commentList.getRefreshableView().getScrollState() != RecyclerView.SCROLL_STATE_IDLE)
                pendingRefresh = true;
            else
                commentAdapter.notifyDataSetChanged();
        } else if (comments.isEmpty()) {
            commentAdapter.notifyDataSetChanged();
        } else if (comments.isError()) {
            commentAdapter.notifyDataSetChanged();
        }
    }

    // Lets the listener classes of this activity reload the comments
    static void access$600(CommentActivity activity, String s) {
        activity.loadComments(s);
    }

    private com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener lastItemListener = new CommentLastItemListener(this);
    private OnScrollListener scrollListener = new CommentScrollListener(this);

    private void onCreateEvent(@Observes OnCreateEvent event) {
        // getExtras() must be non-null and hold an "id" entry. The struct is built here, not at
        // its declaration, because it needs this id.
        commentId = getIntent().getExtras().getString("id");
        comments = new StructComments();
        comments.setInfo(commentId, StructComments.TYPE_COURSE);

        commentAdapter = new CommentAdapter(this);
        commentList.getRefreshableView().setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        commentList.getRefreshableView().setAdapter(commentAdapter);
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip
        // re-measuring itself.
        commentList.getRefreshableView().setHasFixedSize(true);
        commentList.setOnLastItemVisibleListener(lastItemListener);
        commentList.setOnScrollListener(scrollListener);


        int padding = getResources().getDimensionPixelOffset(R.dimen.input_padding);
        // Only horizontal padding is applied; top and bottom are forced to zero.
        commentInput.setPadding(padding, 0, padding, 0);
        commentInput.setHint(R.string.comment_hint);
        sendButton.setOnClickListener(new CommentSendClickListener(this));

        addCommentRequest.addOnResultListener(resultListener);
        comments.addOnResultListener(resultListener);
        // Runs with both listeners attached, so if the new request is lazy, the load it starts can
        // report back.
        loadComments(null);
    }

    private void onDestroyEvent(@Observes OnDestroyEvent event) {
        addCommentRequest.removeOnResultListener(resultListener);
        comments.removeOnResultListener(resultListener);
    }

    /**
     * Although it is declared after onCreateEvent, this is a field initialiser, so it is set when
     * the activity is constructed, before the create event uses it.
     */
    private ResultListener resultListener = new CommentResultListener(this);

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
        // Consumes every menu item; only the home item has any effect.
        return true;
    }
}
