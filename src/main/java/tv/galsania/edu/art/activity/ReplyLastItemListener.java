package tv.galsania.edu.art.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;

/**
 * The last item has come into view: the next page is asked for, unless all are loaded.
 */
final class ReplyLastItemListener implements OnLastItemVisibleListener {
	private final ReplyActivity activity;

	ReplyLastItemListener(ReplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLastItemVisible() {
		if (!activity.replyRequest.isEnd() && !activity.replyRequest.isFetching()) {
			activity.replyRequest.request();
		}
	}
}
