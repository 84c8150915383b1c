package tv.galsania.edu.art.activity;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves room under the last row (bottom pixels), so the bar over the list's foot hides no row.
 */
final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
	private final int bottom;

	SpacingItemDecoration(Context context, int bottom) {
		this.bottom = bottom;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int position = parent.getChildAdapterPosition(view);
		outRect.set(0, 0, 0, position == state.getItemCount() - 1 ? bottom : 0);
	}
}
