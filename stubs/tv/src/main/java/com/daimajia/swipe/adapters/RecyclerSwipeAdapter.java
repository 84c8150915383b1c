/*
 * Stand-in for AndroidSwipeLayout's RecyclerSwipeAdapter (not served): a RecyclerView adapter whose
 * rows hold a SwipeLayout, found in each row by the id getSwipeLayoutResourceId gives.
 */
package com.daimajia.swipe.adapters;

import android.support.v7.widget.RecyclerView;

public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /** The id of the row's SwipeLayout at position, or 0 where the row has none. */
    public abstract int getSwipeLayoutResourceId(int position);
}
