/*
 * Leaves a gap of about one density-independent pixel under every row of a RecyclerView.
 */
package tv.galsania.edu.art.activity;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A list's rows set apart by a thin gap below each.
 */
public class ListItemDecoration extends RecyclerView.ItemDecoration {

    private final int gap;

    public ListItemDecoration(Context context) {
        // Adding 0.5 and truncating rounds 1dp to whole pixels: density 1.5 gives 2, density 3
        // gives 3.
        gap = (int) (context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, gap);
    }
}
