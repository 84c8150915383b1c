/*
 * Gives every cell of the order filter list the same inset on all four sides, read once from
 * resources.
 */
package tv.galsania.edu.art.activity;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import tv.galsania.edu.art.R;

/**
 * Spaces the order filter's choices: a gap_min margin around each cell.
 */
final class OrderFilterItemDecoration extends RecyclerView.ItemDecoration {
	private final int gap;

	OrderFilterItemDecoration(Context context) {
		// The dimension is turned into whole pixels at construction, so two cells side by side end
		// up two gaps apart.
		gap = context.getResources().getDimensionPixelSize(R.dimen.gap_min);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.set(gap, gap, gap, gap);
	}
}
