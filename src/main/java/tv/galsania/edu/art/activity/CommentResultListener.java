package tv.galsania.edu.art.activity;

import android.widget.Toast;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.base.LazyObject;
import tv.galsania.edu.art.struct.base.ResultListener;
import tv.galsania.edu.art.struct.impl.StructAddComment;

/**
 * A comment sent: the field is emptied and the comments load again from the first page; refused,
 * the service's words are shown. Comments come back: the list is drawn.
 */
final class CommentResultListener implements ResultListener {
	private final CommentActivity activity;

	CommentResultListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(LazyObject lazyObj, String errMsg) {
		if (lazyObj instanceof StructAddComment) {
			if (errMsg == null) {
				activity.commentInput.setText("");
				Toast.makeText(activity, R.string.comment_sent, Toast.LENGTH_SHORT).show();
				activity.comments.requestFirst();
			} else {
				Toast.makeText(activity, errMsg, Toast.LENGTH_SHORT).show();
			}
		} else {
			CommentActivity.access$600(activity, errMsg);
		}
	}
}
