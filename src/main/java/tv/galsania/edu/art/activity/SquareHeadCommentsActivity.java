/*
 * Lists the comments and provides a reply box beneath them. The data is held by one
 * StructSquareHeadComments that the base list activity loads through getStruct. Tapping a comment
 * makes it the reply target: replyIndex is set and the hint changes. Send posts a
 * StructSquareHeadCommentsReply with the text and the target's uid. A successful reply clears the
 * input, reloads the first page and posts a RefreshEvent on the default EventBus.
 */
package tv.galsania.edu.art.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import de.greenrobot.event.EventBus;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.struct.impl.StructSquareHeadComments;
import tv.galsania.edu.art.struct.impl.StructSquareHeadCommentsReply;
import tv.galsania.edu.art.util.ImageLoader;
import tv.galsania.edu.art.util.LoginUtil;

/**
 * 广场-评论列表
 */
public class SquareHeadCommentsActivity extends BaseListActivity2 implements View.OnClickListener {

    @Bind(R.id.reply)
    EditText mReply;

    @Bind(R.id.send)
    TextView mSend;

    /**
     * -1 means no reply target; otherwise it holds the data index of the tapped comment, which
     * equals its adapter position since there is no header.
     */
    private int replyIndex = -1;
    StructSquareHeadComments comments = new StructSquareHeadComments();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_square_head_comments;
    }

    @Override
    StructBase getStruct() {
        return comments;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The screen title comes from the launching intent's "title" extra.
        setTitle(getIntent().getStringExtra("title"));
        mSend.setOnClickListener(this);

    }

    @Override
    RecyclerView.Adapter createAdapter() {
        return new CommentAdapter();
    }

    @Override
    protected void setupEmptyView() {
        super.setupEmptyView();
        // The empty view always shows the fixed no-comments text when it is a TextView.
        if (emptyView != null && emptyView instanceof TextView) {
            ((TextView)emptyView).setText(R.string.square_head_comments_empty);
        }
    }

    @Override
    public void onResult(StructBase2 struct, StructBase2.ResultCode code, String message) {
        super.onResult(struct, code, message);
        if (struct instanceof StructSquareHeadCommentsReply) {
            // Loading is hidden whatever the result code. On failure the typed text and the reply
            // target are kept, so the same reply can be sent again.
            hideLoading();
            if (code == StructBase2.ResultCode.Success) {
                replyIndex = -1;
                mReply.setHint("");
                mReply.setText("");
                // The reply target is reset before reloading, since after requestFirst the old
                // index may point at a different comment.
                comments.requestFirst();
                EventBus.getDefault().post(new RefreshEvent());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Sending proceeds only when loginIfNeeded returns true.
        if (v == mSend && LoginUtil.loginIfNeeded(this)) {
            String text = mReply.getText().toString();
            // Empty text is ignored, but whitespace-only text is still sent.
            if (text.length() > 0) {
                long uid = 0;
                // uid stays 0 when no comment was tapped, so setInfo receives 0 for a plain
                // comment.
                if (replyIndex != -1) {
                    uid = ((StructSquareHeadComments.StructBean.ItemBean) comments.getItem(replyIndex)).uid;
                }
                StructSquareHeadCommentsReply reply = new StructSquareHeadCommentsReply();
                reply.setInfo(text, uid);
                reply.addOnResultListener(this);
                reply.request();
                showLoading();


                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                // Dismisses the soft keyboard once the request is under way.
                imm.hideSoftInputFromWindow(mReply.getWindowToken(), 0);
            }
        }
    }

    /**
     * Carries no data; it is posted only after a reply succeeds.
     */
    public static class RefreshEvent {

    }

    class CommentAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindViewHolder((CommentViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent,viewType);
        }

        CommentAdapter() {
            super();
            // Item ids are the positions themselves, so an id stays tied to a row slot rather than
            // to a particular comment.
            setHasStableIds(true);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public CommentViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                return new CommentViewHolder(LayoutInflater.from(SquareHeadCommentsActivity.this).inflate(R.layout.item_comment, parent, false), viewType);
            } else if (viewType == 1) {
                return new CommentViewHolder(LayoutInflater.from(SquareHeadCommentsActivity.this).inflate(R.layout.item_loading, parent, false), viewType);
            }
            return null;
        }

        public void bindViewHolder(CommentViewHolder holder, int position) {
            int type = getItemViewType(position);
            try {
                if (type == 0) {
                    // Positions map straight to data indexes. Any exception during binding is
                    // caught and printed, so a faulty item leaves its row only partly filled.
                    StructSquareHeadComments.StructBean.ItemBean bean = (StructSquareHeadComments.StructBean.ItemBean) comments.getItem(position);
                    holder.nickname.setText(bean.username);
                    holder.time.setText(bean.time);
                    // Only bit 0 of certify matters: 3 shows the badge, 2 hides it.
                    holder.certifiedBadge.setVisibility((bean.certify & 1) > 0 ? View.VISIBLE : View.GONE);
                    if (bean.reply_uid != 0 && bean.reply_username != null) {
                        String ss = getString(R.string.course_reply_to, bean.reply_username);
                        SpannableString ssb = new SpannableString(ss);
                        // Colours indexes 2 to 2 + the username's length, for example 2 to 5 for a
                        // three-letter name. This covers the name only when the course_reply_to
                        // format puts exactly two characters before it.
                        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), 2, bean.reply_username.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.content.setText(ssb);
                        // The comment text follows the coloured reply prefix in the same TextView.
                        holder.content.append(bean.content);
                    } else {
                        holder.content.setText(bean.content);
                    }

                    ImageLoader.with(getApplicationContext()).load(bean.useravatar).placeholder(R.drawable.face_default).into(holder.avatar);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // 10 comments with more pages to load give 11 rows; at the end they give 10; no
            // comments give 0 and no loading row.
            int count = comments.getCurrentTotalCount();
            // 加载中
            if (!comments.isEnd() && count != 0) {
                count += 1;
            }
            return count;
        }

        @Override
        public int getItemViewType(int position) {
            // 0: 评论, 1: 加载中
            if (comments.getCurrentTotalCount() != 0 && !comments.isEnd() && position == getItemCount() - 1) {
                return 1;
            }
            return 0;
        }

    }

    class CommentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView avatar;
        TextView nickname;
        TextView time;
        TextView replyButton;
        TextView content;
        ImageView certifiedBadge;

        public CommentViewHolder(View itemView, int type) {
            super(itemView);
            // Loading rows get no views and no click listener, so tapping them never sets a reply
            // target.
            if (type == 0) {
                avatar = (ImageView) itemView.findViewById(R.id.face);
                nickname = (TextView) itemView.findViewById(R.id.nick);
                time = (TextView) itemView.findViewById(R.id.time);
                replyButton = (TextView) itemView.findViewById(R.id.reply);
                content = (TextView) itemView.findViewById(R.id.content);
                certifiedBadge = (ImageView) itemView.findViewById(R.id.certificated);
                itemView.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            // After the login check, the tapped comment's username becomes the hint and its
            // position becomes the reply target used by the next send.
            if (LoginUtil.loginIfNeeded(SquareHeadCommentsActivity.this)) {
                StructSquareHeadComments.StructBean.ItemBean bean = (StructSquareHeadComments.StructBean.ItemBean) comments.getItem(getAdapterPosition());
                mReply.setHint(getString(R.string.course_reply_to, bean.username));
                replyIndex = getAdapterPosition();
            }
        }
    }

}
