package tv.galsania.edu.art.activity;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import java.lang.ref.WeakReference;

import tv.galsania.edu.art.widget.ItemView;

/**
 * Makes the course cards of the scroller lists and remembers which card shows which position, so
 * a card can be redrawn in place (a count-down tick).
 */
final class ItemViewFactory {
	private static final SparseArray<WeakReference<ItemView>> shown = new SparseArray<WeakReference<ItemView>>();

	private ItemViewFactory() {
	}

	/** The card for position: the recycled one if there is one, else a new one. */
	static ItemView getItemView(Context context, int position, View recycled) {
		ItemView view = recycled instanceof ItemView ? (ItemView) recycled : new ItemView(context);
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.valueAt(i).get() == view) {
				shown.removeAt(i);
			}
		}
		shown.put(position, new WeakReference<ItemView>(view));
		return view;
	}

	/** The card that shows position, or null when none does. */
	static View getItemView(int position) {
		WeakReference<ItemView> ref = shown.get(position);
		return ref == null ? null : ref.get();
	}
}
