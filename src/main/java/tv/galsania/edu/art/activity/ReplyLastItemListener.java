package tv.galsania.edu.art.activity;

import com.handmark.pulltorefresh.library.k;

/**
 * The last item has come into view: the next page is asked for, unless all are loaded.
 */
final class ReplyLastItemListener implements k {
	private final ReplyActivity activity;

	ReplyLastItemListener(ReplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		if (!activity.replyRequest.isEnd() && !activity.replyRequest.isFetching()) {
			activity.replyRequest.request();
		}
	}
}
