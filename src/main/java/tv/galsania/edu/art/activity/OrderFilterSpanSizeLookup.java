package tv.galsania.edu.art.activity;

import android.support.v7.widget.GridLayoutManager;

/**
 * The order filter's grid: a group's heading takes the whole row of three, each choice one column.
 */
final class OrderFilterSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
	private final MineOrderFilterActivity activity;

	OrderFilterSpanSizeLookup(MineOrderFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getSpanSize(int position) {
		return activity.struct.isType(position) ? 3 : 1;
	}
}
