package tv.galsania.edu.art.fragment;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import tv.galsania.edu.art.R;

/**
 * Leaves a gap above each section of the course detail but the first, so the free parts, the
 * course's content and the "more" row stand apart.
 */
final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int gap;

    ItemSpacingDecoration(CourseDetailFragment fragment) {
        gap = fragment.getResources().getDimensionPixelSize(R.dimen.gap_normal);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int type = position == RecyclerView.NO_POSITION ? -1 : parent.getAdapter().getItemViewType(position);
        // free-part rows (type 0) follow their header without a gap
        outRect.set(0, position > 0 && type != 0 ? gap : 0, 0, 0);
    }
}
