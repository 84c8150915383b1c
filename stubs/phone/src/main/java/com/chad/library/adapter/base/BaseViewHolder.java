/* Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseViewHolder (not served): the holder of one item's view. */
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View view) {
        super(view);
    }
}
