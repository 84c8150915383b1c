/*
 * Reserves space around each RecyclerView child in getItemOffsets and then paints dividers over
 * the children in onDrawOver, just outside each child's layout margins. Orientation picks the
 * mode: VERTICAL gives horizontal lines above or below rows, HORIZONTAL gives vertical lines
 * beside items, and -1 does both. An optional DividerVisibility decides which edges of each child
 * get a divider. Without one, each child gets only a bottom or right divider.
 */
package yusi.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * The theme attribute read by the Context constructors; index 0 of the TypedArray is the list
     * divider drawable.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    private Drawable horizontalDivider,verticalDivider;
    /**
     * -1 means both-directions mode. setOrientation rejects it, so it remains only from the
     * two-drawable constructor, which never calls setOrientation.
     */
    private int orientation = -1;
    private DividerVisibility visibilityProvider;
    /**
     * Zero means use the drawable's intrinsic size. Any other value sets the thickness for both
     * drawing and insets.
     */
    private int dividerSize = 0;

    public ListDividerDecoration(Context context,int orientation) {
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        horizontalDivider = a.getDrawable(0);
        a.recycle();
        setOrientation(orientation);
    }
    public ListDividerDecoration(Context context,int orientation,int dividerSize) {
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        horizontalDivider = a.getDrawable(0);
        a.recycle();
        this.dividerSize = dividerSize;
        setOrientation(orientation);

    }
    public ListDividerDecoration(Drawable horizontalDivider, int orientation) {
        this.horizontalDivider = horizontalDivider;
        setOrientation(orientation);
    }
    public ListDividerDecoration(Drawable horizontalDivider, int orientation, int dividerSize) {
        this.horizontalDivider = horizontalDivider;
        setOrientation(orientation);
        this.dividerSize = dividerSize;
    }
    public ListDividerDecoration(Drawable horizontalDivider,Drawable verticalDivider, int dividerSize) {
        this.horizontalDivider = horizontalDivider;
        this.verticalDivider = verticalDivider;
        this.dividerSize = dividerSize;
    }
    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // A VERTICAL list separates rows with horizontal lines, and the mapping is reversed for
        // HORIZONTAL.
        if(orientation==VERTICAL) {
            drawHorizontalDividers(c, parent);
        }else if(orientation==HORIZONTAL) {
            drawVerticalDividers(c, parent);
        }else {
            // Vertical lines are painted first, so horizontal lines lie on top where they cross.
            drawVerticalDividers(c,parent);
            drawHorizontalDividers(c, parent);
        }
    }

    public void drawHorizontalDividers(Canvas canvas, RecyclerView parent) {
        Drawable dividerDrawable = horizontalDivider;
        if(dividerDrawable==null) {
            return;
        }
        // Example: with dividerSize 0 and a 2 px drawable, a child whose bottom is 100 and
        // bottomMargin 4 gets a bottom divider spanning 104 to 106.
        int dividerHeight = dividerSize==0?dividerDrawable.getIntrinsicHeight():dividerSize;
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            boolean shouldDrawTopDivider = false;
            boolean shouldDrawBottomDivider = true;
            if(visibilityProvider!=null) {
                shouldDrawTopDivider = visibilityProvider.shouldDrawTop(child);
                shouldDrawBottomDivider = visibilityProvider.shouldDrawBottom(child);
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line spans the child's width plus its left and right margins.
            final int left = child.getLeft() - params.leftMargin;
            final int right = child.getRight() + params.rightMargin;
            if(shouldDrawTopDivider) {
                final int top = child.getTop() - params.topMargin;
                dividerDrawable.setBounds(left, top - dividerHeight, right, top);
                dividerDrawable.draw(canvas);
            }
            if(shouldDrawBottomDivider) {
                final int top = child.getBottom() + params.bottomMargin;
                dividerDrawable.setBounds(left, top, right, top + dividerHeight);
                dividerDrawable.draw(canvas);
            }
        }
    }
    public void drawVerticalDividers(Canvas canvas, RecyclerView parent) {
        Drawable dividerDrawable;
        if(verticalDivider!=null){
            dividerDrawable = verticalDivider;
        }else{
            // Without a vertical drawable, the horizontal one is reused, and its intrinsic width
            // becomes the thickness.
            dividerDrawable = horizontalDivider;
        }
        if(dividerDrawable==null) {
            return;
        }
        int dividerWidth = dividerSize==0?dividerDrawable.getIntrinsicWidth():dividerSize;
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            boolean shouldDrawTopDivider = false;
            boolean shouldDrawBottomDivider = true;
            if(visibilityProvider!=null) {
                // Left and right flags are consulted only when a vertical drawable exists.
                // Otherwise the top and bottom flags stand in for the left and right edges.
                shouldDrawTopDivider = verticalDivider!=null?visibilityProvider.shouldDrawLeft(child):visibilityProvider.shouldDrawTop(child);
                shouldDrawBottomDivider = verticalDivider!=null?visibilityProvider.shouldDrawRight(child):visibilityProvider.shouldDrawBottom(child);
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            if(shouldDrawTopDivider) {
                final int left = child.getLeft() - params.leftMargin;
                dividerDrawable.setBounds(left - dividerWidth, top, left, bottom);
                dividerDrawable.draw(canvas);
            }
            if(shouldDrawBottomDivider) {
                final int left = child.getRight() + params.rightMargin;
                dividerDrawable.setBounds(left, top, left + dividerWidth, bottom);
                dividerDrawable.draw(canvas);
            }
        }
    }
    @Override
    public void getItemOffsets(Rect outRect, View child, RecyclerView parent, RecyclerView.State state) {
        // Insets use the same default flags as the draw passes, so each painted divider lands in
        // space reserved here.
        boolean shouldDrawTopDivider = false;
        boolean shouldDrawBottomDivider = true;
        if(visibilityProvider!=null) {
            shouldDrawTopDivider = visibilityProvider.shouldDrawTop(child);
            shouldDrawBottomDivider = visibilityProvider.shouldDrawBottom(child);
        }
        if(orientation==VERTICAL) {
            // horizontalDivider is read here without a null check, unlike the draw methods that
            // return early, so it must be non-null.
            final int dividerOffset = dividerSize==0?horizontalDivider.getIntrinsicHeight():dividerSize;
            outRect.set(0, shouldDrawTopDivider?dividerOffset:0, 0, shouldDrawBottomDivider?dividerOffset:0);
        }else if(orientation==HORIZONTAL) {
            final int dividerOffset = dividerSize==0?horizontalDivider.getIntrinsicWidth():dividerSize;
            // In HORIZONTAL mode the top and bottom flags set the left and right insets.
            outRect.set(shouldDrawTopDivider?dividerOffset:0, 0, shouldDrawBottomDivider?dividerOffset:0, 0);
        }else{
            final int dividerHeight = dividerSize==0?horizontalDivider.getIntrinsicHeight():dividerSize;
            // When dividerSize is 0, this reads verticalDivider's width, so both-directions mode
            // needs that drawable set.
            final int dividerWidth = dividerSize==0?verticalDivider.getIntrinsicWidth():dividerSize;
            // In both-directions mode, the left and right insets follow the same flags that
            // drawVerticalDividers uses for the left and right edges.
            final boolean shouldDrawLeftDivider = visibilityProvider!=null&&verticalDivider!=null?visibilityProvider.shouldDrawLeft(child):shouldDrawTopDivider;
            final boolean shouldDrawRightDivider = visibilityProvider!=null&&verticalDivider!=null?visibilityProvider.shouldDrawRight(child):shouldDrawBottomDivider;
            outRect.set(shouldDrawLeftDivider?dividerWidth:0, shouldDrawTopDivider?dividerHeight:0, shouldDrawRightDivider?dividerWidth:0, shouldDrawBottomDivider?dividerHeight:0);
        }
    }

    /**
     * Its defaults reproduce the no-provider behaviour of bottom and right only. A subclass
     * overrides just the edges it needs, for example returning false from shouldDrawBottom for the
     * last item.
     */
    public abstract static class DividerVisibility {
        public boolean shouldDrawTop(View item) {
            return false;
        }
        public boolean shouldDrawBottom(View item) {
            return true;
        }
        public boolean shouldDrawLeft(View item) {
            return false;
        }
        public boolean shouldDrawRight(View item) {
            return true;
        }
    }
    /**
     * The provider is read on later offset and draw calls, and null restores the defaults.
     */
    public void setVisibilityProvider(DividerVisibility provider) {
        this.visibilityProvider = provider;
    }
}
