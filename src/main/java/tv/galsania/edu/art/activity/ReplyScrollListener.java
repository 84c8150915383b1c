package tv.galsania.edu.art.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.OnScrollListener;

/**
 * Items that came in while the list scrolled are drawn once it comes to rest.
 */
final class ReplyScrollListener extends OnScrollListener {
	private final ReplyActivity activity;

	ReplyScrollListener(ReplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		if (newState == RecyclerView.SCROLL_STATE_IDLE && activity.pendingRefresh) {
			activity.pendingRefresh = false;
			activity.replyAdapter.notifyDataSetChanged();
		}
	}
}
