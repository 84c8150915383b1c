/*
 * Stand-in for ExpandableRecyclerView's ExpandableRecyclerAdapter (not served): groups (parents) and,
 * under each open group, its children, as one list. onCreateParentViewHolder/onCreateChildViewHolder
 * make the group and child holders, onBindParentViewHolder/onBindChildViewHolder bind them;
 * notifyParentDataSetChanged(keep) and the renamed d(from, to) tell it the groups changed.
 */
package com.bignerdranch.expandablerecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.bignerdranch.expandablerecyclerview.a.Parent;

public abstract class ExpandableRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_PARENT = 0;
    private static final int TYPE_CHILD = 1;

    private final List<? extends Parent> parents;
    private final Set<Parent> open = new HashSet<>();
    private final List<int[]> rows = new ArrayList<>();

    public ExpandableRecyclerAdapter(List<? extends Parent> parents) {
        this.parents = parents;
        for (Parent p : parents) {
            if (p.isInitiallyExpanded()) {
                open.add(p);
            }
        }
        flatten();
    }

    public abstract ParentViewHolder onCreateParentViewHolder(ViewGroup parent, int viewType);

    public abstract com.bignerdranch.expandablerecyclerview.ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindParentViewHolder(ParentViewHolder holder, int group, Parent parent);

    public abstract void onBindChildViewHolder(com.bignerdranch.expandablerecyclerview.ChildViewHolder holder, int group, int child, Object item);

    private void flatten() {
        rows.clear();
        for (int g = 0; g < parents.size(); g++) {
            Parent p = parents.get(g);
            rows.add(new int[]{g, -1});
            if (open.contains(p) && p.getChildList() != null) {
                for (int c = 0; c < p.getChildList().size(); c++) {
                    rows.add(new int[]{g, c});
                }
            }
        }
    }

    void toggle(int position, boolean expand) {
        Parent p = parents.get(rows.get(position)[0]);
        if (expand) {
            open.add(p);
        } else {
            open.remove(p);
        }
        flatten();
        // The whole list is redrawn with notifyDataSetChanged, so RecyclerView runs no insert or
        // remove animation for the child rows. The library instead notifies only the range of rows
        // that was opened or closed.
        notifyDataSetChanged();
    }

    public void notifyParentDataSetChanged(boolean preserveExpansion) {
        if (!preserveExpansion) {
            open.clear();
        }
        for (Parent p : parents) {
            if (p.isInitiallyExpanded()) {
                open.add(p);
            }
        }
        flatten();
        notifyDataSetChanged();
    }

    public void d(int fromGroup, int toGroup) {
        for (int g = fromGroup; g <= toGroup && g < parents.size(); g++) {
            if (parents.get(g).isInitiallyExpanded()) {
                open.add(parents.get(g));
            }
        }
        flatten();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position)[1] < 0 ? TYPE_PARENT : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_PARENT) {
            ParentViewHolder holder = onCreateParentViewHolder(parent, viewType);
            holder.adapter = this;
            return holder;
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] row = rows.get(position);
        Parent p = parents.get(row[0]);
        if (row[1] < 0) {
            ((ParentViewHolder) holder).setExpanded(open.contains(p));
            onBindParentViewHolder((ParentViewHolder) holder, row[0], p);
        } else {
            onBindChildViewHolder((com.bignerdranch.expandablerecyclerview.ChildViewHolder) holder, row[0], row[1], p.getChildList().get(row[1]));
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
