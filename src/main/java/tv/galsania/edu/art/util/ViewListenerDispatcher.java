package tv.galsania.edu.art.util;

import android.util.Log;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.AbsListView;

import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * Lets several focus and scroll listeners share one view by registering itself as the view's
 * single listener and fanning each event out to the listeners stored for that view. Views are held
 * as weak keys, so a discarded view drops its list. The add methods install the dispatcher on
 * first registration, and removing the last focus listener uninstalls it.
 */
public class ViewListenerDispatcher implements OnFocusChangeListener,
		AbsListView.OnScrollListener {
	private static final String TAG = ViewListenerDispatcher.class.getName();
	/** 保存目标view对应的监听器列表 **/
	private WeakHashMap<View, ArrayList<OnFocusChangeListener>> focusListeners;
	private WeakHashMap<AbsListView, ArrayList<AbsListView.OnScrollListener>> scrollListeners;

	public ViewListenerDispatcher() {
		focusListeners = new WeakHashMap<View, ArrayList<OnFocusChangeListener>>();
		scrollListeners = new WeakHashMap<AbsListView, ArrayList<AbsListView.OnScrollListener>>();
	}

	public final void addOnFocusChangeListener(View view, OnFocusChangeListener l) {
		if (!focusListeners.containsKey(view)) {
			// A listener set directly on the view earlier is only logged and then replaced, so it
			// stops receiving events.
			if (view.getOnFocusChangeListener() != null) {
				Log.e(TAG, "OnFocusChangeListener already registered!");
			}
			view.setOnFocusChangeListener(this);
			ArrayList<OnFocusChangeListener> newarray = new ArrayList<OnFocusChangeListener>();
			newarray.add(l);
			focusListeners.put(view, newarray);
		} else {
			ArrayList<OnFocusChangeListener> array = focusListeners.get(view);
			// Duplicates are not checked, so a listener added twice is called twice per event.
			array.add(l);
		}
	}

	public final void addOnScrollListener(AbsListView view, AbsListView.OnScrollListener l) {
		if (!scrollListeners.containsKey(view)) {
			// Any scroll listener already set on the list view is replaced without a warning.
			view.setOnScrollListener(this);
			ArrayList<AbsListView.OnScrollListener> newarray = new ArrayList<AbsListView.OnScrollListener>();
			newarray.add(l);
			scrollListeners.put(view, newarray);
		} else {
			ArrayList<AbsListView.OnScrollListener> array = scrollListeners.get(view);
			array.add(l);
		}
	}

	public final void removeOnFocusChangeListener(View view,
			OnFocusChangeListener l) {
		// A null listener removes every focus listener of the view and uninstalls the dispatcher;
		// the lookup below then finds no list.
		if (l == null) {
			focusListeners.remove(view);
			view.setOnFocusChangeListener(null);
		}
		ArrayList<OnFocusChangeListener> array = focusListeners.get(view);
		if (array != null) {
			array.remove(l);
			// Once the last listener is gone the view's focus listener is cleared, so the next add
			// installs the dispatcher again.
			if (array.isEmpty()) {
				focusListeners.remove(view);
				view.setOnFocusChangeListener(null);
			}
		}
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		ArrayList<OnFocusChangeListener> array = focusListeners.get(view);
		if (array != null) {
			// Dispatch runs over a snapshot, so a listener may register or remove itself
			// during dispatch.
			for (OnFocusChangeListener l : new ArrayList<OnFocusChangeListener>(array)) {
				l.onFocusChange(view, hasFocus);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		ArrayList<AbsListView.OnScrollListener> array = scrollListeners.get(view);
		if (array != null) {
			// Scroll dispatch iterates the live list, so a callback must not add or remove scroll
			// listeners for this view.
			for (AbsListView.OnScrollListener l : array) {
				l.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		ArrayList<AbsListView.OnScrollListener> array = scrollListeners.get(view);
		if (array != null) {
			for (AbsListView.OnScrollListener l : array) {
				l.onScrollStateChanged(view, scrollState);
			}
		}
	}
}
