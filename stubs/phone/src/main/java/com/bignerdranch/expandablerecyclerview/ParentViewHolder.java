/*
 * Stand-in for ExpandableRecyclerView's ParentViewHolder (not served): a tap on the row opens or closes
 * its group; setExpanded sets the shown state at once, onExpansionToggled is told of a change.
 */
package com.bignerdranch.expandablerecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ParentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    ExpandableRecyclerAdapter adapter;
    private boolean expanded;

    public ParentViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void onExpansionToggled(boolean expanded) {
    }

    @Override
    public void onClick(View v) {
        if (adapter == null || getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        boolean open = !expanded;
        setExpanded(open);
        onExpansionToggled(open);
        adapter.toggle(getAdapterPosition(), open);
    }
}
