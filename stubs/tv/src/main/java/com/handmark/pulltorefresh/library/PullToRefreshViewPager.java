// Stand-in for handmark PullToRefresh's ViewPager variant (not served): a horizontal ViewPager in the pull frame.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class PullToRefreshViewPager extends PullToRefreshBase<ViewPager> {
	public PullToRefreshViewPager(Context context) {
		super(context);
	}

	public PullToRefreshViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ViewPager createRefreshableView(Context context, AttributeSet attrs) {
		ViewPager pager = new ViewPager(context, attrs);
		// the pager needs an id of its own to keep its pages' state
		pager.setId(generateViewId());
		return pager;
	}

	@Override
	public Orientation getPullToRefreshScrollDirection() {
		return Orientation.HORIZONTAL;
	}
}
