/* Stand-in for hongyang's TagAdapter: one view per tag, made by getView. */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Unlike the library's TagAdapter, this one has no notifyDataChanged, so views are rebuilt only by
 * setAdapter.
 */
public abstract class TagAdapter<T> {
    private final List<T> datas;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public TagAdapter(T[] datas) {
        this.datas = java.util.Arrays.asList(datas);
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
