package tv.galsania.edu.art.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A row of tabs for the remote: a tab that takes focus becomes the current tab and is reported to
 * the selection listener, and focus that enters the row goes to the current tab. Focus changes of
 * the tabs are passed on to an outside listener (the cursor).
 */
public class CompatibleTabWidget extends LinearLayout implements View.OnFocusChangeListener {
	private int currentTab = -1;
	private TabSelectListener selectListener;
	private View.OnFocusChangeListener outsideListener;

	public CompatibleTabWidget(Context context) {
		super(context);
		init();
	}

	public CompatibleTabWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setFocusable(true);
		setOnFocusChangeListener(this);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		child.setFocusable(true);
		child.setOnFocusChangeListener(this);
		super.addView(child, index, params);
	}

	public void setTabSelectionListener(TabSelectListener listener) {
		selectListener = listener;
	}

	public void setOutsideFocusChangeListener(View.OnFocusChangeListener listener) {
		outsideListener = listener;
	}

	public void setCurrentTab(int index) {
		currentTab = index;
		setItemSelected(index);
	}

	public void setItemSelected(int index) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == index);
		}
	}

	/** The first tab becomes the current one and takes the focus. */
	public void resetSelection() {
		setCurrentTab(0);
		if (getChildCount() > 0) {
			getChildAt(0).requestFocus();
		}
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (view == this) {
			if (hasFocus && currentTab >= 0 && currentTab < getChildCount()) {
				getChildAt(currentTab).requestFocus();
			}
			return;
		}
		if (hasFocus) {
			int index = indexOfChild(view);
			setCurrentTab(index);
			if (selectListener != null) {
				selectListener.onTabSelected(index);
			}
		}
		if (outsideListener != null) {
			outsideListener.onFocusChange(view, hasFocus);
		}
	}
}
