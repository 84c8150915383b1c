// Stand-in for handmark PullToRefresh's PullToRefreshBase under its renamed name com.handmark.pulltorefresh.library.t (not served): a frame around the refreshable view that its subclass makes. A TV's remote does not pull, so no pull gesture is read.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class t<T extends View> extends FrameLayout {
	private final T refreshableView;

	public t(Context context) {
		this(context, (AttributeSet) null);
	}

	public t(Context context, AttributeSet attrs) {
		super(context, attrs);
		refreshableView = b(context, attrs);
		if (refreshableView.getId() == getId()) {
			refreshableView.setId(View.NO_ID);
		}
		addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public t(Context context, j mode) {
		this(context);
	}

	public t(Context context, j mode, i animationStyle) {
		this(context);
	}

	/** Makes the view that shows the content (the list, the pager). */
	protected abstract T b(Context context, AttributeSet attrs);

	public abstract p getPullToRefreshScrollDirection();

	public final T getRefreshableView() {
		return refreshableView;
	}
}
