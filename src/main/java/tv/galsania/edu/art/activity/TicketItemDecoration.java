package tv.galsania.edu.art.activity;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import tv.galsania.edu.art.R;

/**
 * Spaces the rows of the ticket, balance and notice lists: a gap_mid margin around each row.
 */
public class TicketItemDecoration extends RecyclerView.ItemDecoration {
	private final int gap;

	public TicketItemDecoration(Context context) {
		gap = context.getResources().getDimensionPixelSize(R.dimen.gap_mid);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.set(gap, parent.getChildAdapterPosition(view) == 0 ? gap : 0, gap, gap);
	}
}
