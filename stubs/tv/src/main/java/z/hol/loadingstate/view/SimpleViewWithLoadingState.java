package z.hol.loadingstate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import z.hol.loadingstate.d;

/**
 * Stand-in for the LoadingState library's view: a frame around its data view (the child given in
 * the layout) that lays a loading, error or empty view over it (showLoading, showError, showEmpty;
 * showData or showContent shows the data view alone). The texts go to the state view's android.R.id.text1, and
 * a click on the error view's android.R.id.button1 (or on the error view) asks for a reload.
 */
public class SimpleViewWithLoadingState extends FrameLayout {
	private View dataView;
	private View loadingView;
	private View errorView;
	private View emptyView;
	private d reloadingListener;

	public SimpleViewWithLoadingState(Context context) {
		super(context);
	}

	public SimpleViewWithLoadingState(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SimpleViewWithLoadingState(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (getChildCount() > 0) {
			dataView = getChildAt(0);
		}
	}

	public View getDataView() {
		return dataView;
	}

	public void setLoadingView(int layoutId) {
		loadingView = replace(loadingView, inflate(layoutId));
	}

	public void setEmptyView(int layoutId) {
		emptyView = replace(emptyView, inflate(layoutId));
	}

	public void setErrorView(View view) {
		errorView = replace(errorView, view);
		View button = view.findViewById(android.R.id.button1);
		(button != null ? button : view).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (reloadingListener != null) {
					reloadingListener.a();
				}
			}
		});
	}

	public void setReloadingListener(d listener) {
		reloadingListener = listener;
	}

	public void setErrorText(CharSequence text) {
		setText(errorView, text);
	}

	public void setEmptyText(CharSequence text) {
		setText(emptyView, text);
	}

	public void showLoading() {
		show(loadingView);
	}

	public void showData() {
		show(null);
	}

	public void showContent() {
		show(null);
	}

	public void showError() {
		show(errorView);
	}

	public void showEmpty() {
		show(emptyView);
	}

	private View inflate(int layoutId) {
		return LayoutInflater.from(getContext()).inflate(layoutId, this, false);
	}

	private View replace(View old, View view) {
		if (old != null) {
			removeView(old);
		}
		view.setVisibility(GONE);
		addView(view);
		return view;
	}

	private void show(View state) {
		for (View view : new View[] {loadingView, errorView, emptyView}) {
			if (view != null) {
				view.setVisibility(view == state ? VISIBLE : GONE);
			}
		}
	}

	private static void setText(View state, CharSequence text) {
		if (state == null) {
			return;
		}
		View textView = state instanceof TextView ? state : state.findViewById(android.R.id.text1);
		if (textView instanceof TextView && text != null) {
			((TextView) textView).setText(text);
		}
	}
}
