// Stand-in for handmark PullToRefresh's PullToRefreshBase (not served), with its Mode, AnimationStyle, Orientation and OnLastItemVisibleListener: a frame around the refreshable view that its subclass makes. A TV's remote does not pull, so no pull gesture is read.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class PullToRefreshBase<T extends View> extends FrameLayout {
	private final T refreshableView;

	public PullToRefreshBase(Context context) {
		this(context, (AttributeSet) null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		refreshableView = createRefreshableView(context, attrs);
		if (refreshableView.getId() == getId()) {
			refreshableView.setId(View.NO_ID);
		}
		addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public PullToRefreshBase(Context context, Mode mode) {
		this(context);
	}

	public PullToRefreshBase(Context context, Mode mode, AnimationStyle animationStyle) {
		this(context);
	}

	/** Makes the view that shows the content (the list, the pager). */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public abstract Orientation getPullToRefreshScrollDirection();

	public final T getRefreshableView() {
		return refreshableView;
	}

	/** How the pull's indicator turns. */
	public enum AnimationStyle {
		ROTATE, FLIP
	}

	/** Where a pull may start. */
	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
	}

	/** The way the content scrolls. */
	public enum Orientation {
		VERTICAL, HORIZONTAL
	}

	/** Told when the list's last item comes into view. */
	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}
}
