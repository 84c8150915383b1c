/*
 * Hands the typed text to the activity's shared add-comment request as a course comment on
 * commentId, then sends it. The result comes back through the request's listener.
 */
package tv.galsania.edu.art.activity;

import android.view.View;

import tv.galsania.edu.art.struct.impl.StructAddComment;

/**
 * Sends the text typed as a new comment on the course.
 */
final class CommentSendClickListener implements View.OnClickListener {
	private final CommentActivity activity;

	CommentSendClickListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.addCommentRequest.setContent(StructAddComment.TYPE_COURSE, activity.commentId,
				activity.commentInput.getText().toString(), 0, 0);
		activity.addCommentRequest.request(true);
	}
}
