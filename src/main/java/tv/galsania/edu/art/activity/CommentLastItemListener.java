package tv.galsania.edu.art.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;

/**
 * The last item has come into view: the next page is asked for, unless all are loaded.
 */
final class CommentLastItemListener implements OnLastItemVisibleListener {
	private final CommentActivity activity;

	CommentLastItemListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLastItemVisible() {
		if (!activity.comments.isEnd() && !activity.comments.isFetching()) {
			activity.comments.request();
		}
	}
}
