// Stand-in for handmark PullToRefresh's RecyclerView variant (not served): a vertical RecyclerView whose scrolling tells when its last item comes into view.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {
	private OnLastItemVisibleListener lastItemListener;

	public PullToRefreshRecyclerView(Context context) {
		super(context);
	}

	public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
		RecyclerView view = new RecyclerView(context, attrs);
		view.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
				if (lastItemListener != null && lm instanceof LinearLayoutManager && lm.getItemCount() > 0
						&& ((LinearLayoutManager) lm).findLastVisibleItemPosition() == lm.getItemCount() - 1) {
					lastItemListener.onLastItemVisible();
				}
			}
		});
		return view;
	}

	@Override
	public Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
		lastItemListener = listener;
	}

	public void setOnScrollListener(RecyclerView.OnScrollListener listener) {
		// Unlike RecyclerView's own setOnScrollListener, which replaces its single listener, each
		// call here adds one, so listeners passed earlier keep being called.
		getRefreshableView().addOnScrollListener(listener);
	}
}
