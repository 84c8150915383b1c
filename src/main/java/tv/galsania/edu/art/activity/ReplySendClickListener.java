/*
 * Fills the screen's add-reply request from its fields and fires it; the answer comes back through
 * that request's listeners.
 */
package tv.galsania.edu.art.activity;

import android.view.View;

import tv.galsania.edu.art.struct.impl.StructAddComment;

/**
 * Sends the text typed as a reply to the comment.
 */
final class ReplySendClickListener implements View.OnClickListener {
	private final ReplyActivity activity;

	ReplySendClickListener(ReplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Course type, the comment id and its rpid go with the typed text, sent untrimmed.
		activity.addReplyRequest.setContent(StructAddComment.TYPE_COURSE, activity.commentId, activity.comment.rpid,
				activity.replyInput.getText().toString());
		activity.addReplyRequest.request(true);
	}
}
