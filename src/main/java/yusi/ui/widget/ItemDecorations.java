package yusi.ui.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Decorations of the app's lists.
 */
public class ItemDecorations {

    /**
     * A one-pixel light grey line under each row.
     */
    public static class DefaultDecoration extends RecyclerView.ItemDecoration {
        private final Paint paint = new Paint();

        public DefaultDecoration() {
            paint.setColor(0xFFE5E5E5);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, 0, 0, 1);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + 1, paint);
            }
        }
    }

    /**
     * The same one-pixel line, for lists nested in a row.
     */
    public static class SimpleDividerItemDecoration extends DefaultDecoration {
    }
}
