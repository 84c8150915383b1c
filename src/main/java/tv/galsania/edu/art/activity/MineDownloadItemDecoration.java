package tv.galsania.edu.art.activity;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces the downloaded courses (space pixels below each) and leaves room under the last one
 * (bottom pixels) for the bar over the list's foot.
 */
final class MineDownloadItemDecoration extends RecyclerView.ItemDecoration {
	private final int space;
	private final int bottom;

	MineDownloadItemDecoration(Context context, int space, int bottom) {
		this.space = space;
		this.bottom = bottom;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int position = parent.getChildAdapterPosition(view);
		outRect.set(0, 0, 0, position == state.getItemCount() - 1 ? space + bottom : space);
	}
}
