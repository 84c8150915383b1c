/*
 * Adapter whose row 0 is the comment itself and whose later rows are replies from the screen's
 * paged reply request, shifted down by one. All rows reuse the comment list's holder and layout.
 */
package tv.galsania.edu.art.activity;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import tv.galsania.edu.art.struct.impl.StructCommentReply$StructBean$ItemBean;

/**
 * The comment on top, then its replies as loaded so far.
 */
final class ReplyAdapter extends RecyclerView.Adapter<CommentAdapter.Holder> {
	private final ReplyActivity activity;

	ReplyAdapter(ReplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public CommentAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new CommentAdapter.Holder(activity.layoutInflater.inflate(tv.galsania.edu.art.R.layout.item_comment, parent, false));
	}

	@Override
	public void onBindViewHolder(CommentAdapter.Holder holder, int position) {
		// Row 0 takes the comment's user, time and text and skips the reply lookup.
		if (position == 0) {
			holder.user.setText(activity.comment.username);
			holder.time.setText(activity.comment.creatime);
			holder.content.setText(activity.comment.content);
			return;
		}
		// Adapter positions run one ahead of reply indexes: position 3 shows reply 2.
		StructCommentReply$StructBean$ItemBean reply = (StructCommentReply$StructBean$ItemBean) activity.replyRequest.getItem(position - 1);
		holder.user.setText(reply.username);
		holder.time.setText(reply.creatime);
		holder.content.setText(reply.content);
	}

	@Override
	public int getItemCount() {
		// The comment row is always counted; replies add nothing while the request is lazy, and a
		// current total of 20 gives 21 rows.
		return 1 + (activity.replyRequest.isLazy() ? 0 : activity.replyRequest.getCurrentTotalCount());
	}
}
