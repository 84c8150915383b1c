/*
 * Item decoration whose mode is fixed at construction: a plain gap of a given size, or drawn
 * lines. getItemOffsets reserves the space, onDraw paints the drawables beneath the items, and
 * onDrawOver lets the DividerListener paint on top of items it skipped. All three use ignored() as
 * their shared test, so one listener answer removes both an item's offset and its drawables.
 */
package tv.galsania.edu.art.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Space between the items of a list: a gap of a given size after each item but the last, across
 * the list's orientation (0 horizontal, 1 vertical); or, for a grid, the two given line drawables
 * drawn under and to the right of each item. A listener may skip the divider of an item and draw
 * its own.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

	public interface DividerListener {
		/**
		 * Returning true gives the item no offset and no drawn divider. The item is then handed to
		 * the listener's onDraw and onDrawOver instead.
		 */
		boolean ignoreDivider(int itemPosition, RecyclerView parent);

		void onDraw(Canvas c, RecyclerView parent, RecyclerView.ViewHolder holder);

		void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.ViewHolder holder);
	}

	private final int orientation;
	private final int size;
	private final Drawable horizontal;
	private final Drawable vertical;
	private DividerListener listener;

	/**
	 * Gap mode: context is not used. Orientation 0 puts the gap at the right, and any other value
	 * puts it at the bottom.
	 */
	public DividerDecoration(Context context, int orientation, int size) {
		this.orientation = orientation;
		this.size = size;
		this.horizontal = null;
		this.vertical = null;
	}

	/**
	 * Drawable mode: orientation is stored, but getItemOffsets does not read it once a drawable is
	 * set.
	 */
	public DividerDecoration(Drawable horizontal, Drawable vertical, int orientation) {
		this.orientation = orientation;
		this.size = 0;
		this.horizontal = horizontal;
		this.vertical = vertical;
	}

	public void setDividerListener(DividerListener listener) {
		this.listener = listener;
	}

	private boolean ignored(int position, RecyclerView parent) {
		// A view with no adapter position, such as one being removed, also gets no divider.
		return position == RecyclerView.NO_POSITION || (listener != null && listener.ignoreDivider(position, parent));
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int position = parent.getChildAdapterPosition(view);
		if (ignored(position, parent)) {
			return;
		}
		// Drawable mode reserves space after every item, the last included: at the right by the
		// vertical drawable's width, and at the bottom by the horizontal one's height. For
		// example, widths 2 and 1 give (0,0,2,1).
		if (horizontal != null || vertical != null) {
			outRect.set(0, 0, vertical != null ? vertical.getIntrinsicWidth() : 0,
					horizontal != null ? horizontal.getIntrinsicHeight() : 0);
		} else if (position < state.getItemCount() - 1) {
			if (orientation == 0) {
				outRect.set(0, 0, size, 0);
			} else {
				outRect.set(0, 0, 0, size);
			}
		}
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			int position = parent.getChildAdapterPosition(child);
			if (ignored(position, parent)) {
				// Skipped items that have a real position are passed to the listener instead.
				if (listener != null && position != RecyclerView.NO_POSITION) {
					listener.onDraw(c, parent, parent.getChildViewHolder(child));
				}
				continue;
			}
			if (horizontal != null) {
				horizontal.setBounds(child.getLeft(), child.getBottom(), child.getRight(),
						child.getBottom() + horizontal.getIntrinsicHeight());
				horizontal.draw(c);
			}
			if (vertical != null) {
				vertical.setBounds(child.getRight(), child.getTop(), child.getRight() + vertical.getIntrinsicWidth(),
						child.getBottom());
				vertical.draw(c);
			}
		}
	}

	@Override
	public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
		if (listener == null) {
			return;
		}
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			int position = parent.getChildAdapterPosition(child);
			// Only skipped items with a valid position are drawn over.
			if (ignored(position, parent) && position != RecyclerView.NO_POSITION) {
				listener.onDrawOver(c, parent, parent.getChildViewHolder(child));
			}
		}
	}
}
