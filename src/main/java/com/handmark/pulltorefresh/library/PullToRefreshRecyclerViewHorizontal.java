/*
 * Pull-to-refresh container whose refreshable view is a plain RecyclerView and whose pull gesture
 * runs along the horizontal axis. Each of the four constructors only passes its arguments up to
 * PullToRefreshBase. The two overrides supply the inner view and fix the scroll direction.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class PullToRefreshRecyclerViewHorizontal extends PullToRefreshBase<RecyclerView> {
    public PullToRefreshRecyclerViewHorizontal(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerViewHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshRecyclerViewHorizontal(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshRecyclerViewHorizontal(Context context, Mode mode, AnimationStyle animStyle) {
        super(context, mode, animStyle);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        // The attributes given to this container are passed on to the inner RecyclerView as well.
        return new RecyclerView(context, attrs);
    }

    @Override
    public
    final
    Orientation getPullToRefreshScrollDirection() {
        // Declared final so a subclass cannot switch the pull direction back to vertical.
        return Orientation.HORIZONTAL;
    }

}
