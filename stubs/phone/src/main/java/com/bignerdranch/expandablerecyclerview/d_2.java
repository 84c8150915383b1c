/*
 * Stand-in for ExpandableRecyclerView's renamed ParentViewHolder: a tap on the row opens or closes
 * its group; a(expanded) sets the shown state at once, b(expanded) is told of a change.
 */
package com.bignerdranch.expandablerecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class d_2 extends RecyclerView.ViewHolder implements View.OnClickListener {
    c_2 adapter;
    private boolean expanded;

    public d_2(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    public boolean c() {
        return expanded;
    }

    public void a(boolean expanded) {
        this.expanded = expanded;
    }

    public void b(boolean expanded) {
    }

    @Override
    public void onClick(View v) {
        if (adapter == null || getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        boolean open = !expanded;
        a(open);
        b(open);
        adapter.toggle(getAdapterPosition(), open);
    }
}
