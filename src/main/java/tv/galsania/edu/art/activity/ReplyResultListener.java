package tv.galsania.edu.art.activity;

import android.widget.Toast;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.base.LazyObject;
import tv.galsania.edu.art.struct.base.ResultListener;
import tv.galsania.edu.art.struct.impl.StructAddCommentReply;

/**
 * A reply sent: the field is emptied and the replies load again from the first page; refused, the
 * service's words are shown. Replies come back: the list is drawn.
 */
final class ReplyResultListener implements ResultListener {
	private final ReplyActivity activity;

	ReplyResultListener(ReplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(LazyObject lazyObj, String errMsg) {
		if (lazyObj instanceof StructAddCommentReply) {
			if (errMsg == null) {
				activity.replyInput.setText("");
				Toast.makeText(activity, R.string.comment_sent, Toast.LENGTH_SHORT).show();
				activity.replyRequest.requestFirst();
			} else {
				Toast.makeText(activity, errMsg, Toast.LENGTH_SHORT).show();
			}
		} else {
			ReplyActivity.access$600(activity, errMsg);
		}
	}
}
