/*
 * Supplies a RecyclerView scroll listener together with the layout resource id for a scrolling
 * list.
 */
package yusi.ui.base;

import android.support.v7.widget.RecyclerView;

/**
 * 滚动加载监听
 */
public interface ScrollListProvider {
    RecyclerView.OnScrollListener getScrollListener();
    int getLayoutId();
}
