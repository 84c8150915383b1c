package tv.galsania.edu.art.activity;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import tv.galsania.edu.art.R;

/**
 * The gaps of the certificate photo grid: its four cells are a quarter of the screen less the
 * large gap, which is shared out around them (an eighth of it on each side of a cell).
 */
final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
	private final int half;

	GridSpacingDecoration(CertificateImagesActivity activity) {
		half = activity.getResources().getDimensionPixelSize(R.dimen.gap_large) / 8;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.set(half, half, half, half);
	}
}
