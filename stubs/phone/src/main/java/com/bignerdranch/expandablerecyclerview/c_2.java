/*
 * Stand-in for ExpandableRecyclerView's renamed ExpandableRecyclerAdapter: groups (parents) and,
 * under each open group, its children, as one list. a(parent, type)/b(parent, type) make the group
 * and child holders, a(holder, group, parent)/a(holder, group, child, item) bind them; a(keep)
 * and d(from, to) tell it the groups changed.
 */
package com.bignerdranch.expandablerecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.bignerdranch.expandablerecyclerview.a.b_2;

public abstract class c_2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_PARENT = 0;
    private static final int TYPE_CHILD = 1;

    private final List<? extends b_2> parents;
    private final Set<b_2> open = new HashSet<>();
    private final List<int[]> rows = new ArrayList<>();

    public c_2(List<? extends b_2> parents) {
        this.parents = parents;
        for (b_2 p : parents) {
            if (p.b()) {
                open.add(p);
            }
        }
        flatten();
    }

    public abstract d_2 a(ViewGroup parent, int viewType);

    public abstract com.bignerdranch.expandablerecyclerview.b_2 b(ViewGroup parent, int viewType);

    public abstract void a(d_2 holder, int group, b_2 parent);

    public abstract void a(com.bignerdranch.expandablerecyclerview.b_2 holder, int group, int child, Object item);

    private void flatten() {
        rows.clear();
        for (int g = 0; g < parents.size(); g++) {
            b_2 p = parents.get(g);
            rows.add(new int[]{g, -1});
            if (open.contains(p) && p.a() != null) {
                for (int c = 0; c < p.a().size(); c++) {
                    rows.add(new int[]{g, c});
                }
            }
        }
    }

    void toggle(int position, boolean expand) {
        b_2 p = parents.get(rows.get(position)[0]);
        if (expand) {
            open.add(p);
        } else {
            open.remove(p);
        }
        flatten();
        notifyDataSetChanged();
    }

    public void a(boolean preserveExpansion) {
        if (!preserveExpansion) {
            open.clear();
        }
        for (b_2 p : parents) {
            if (p.b()) {
                open.add(p);
            }
        }
        flatten();
        notifyDataSetChanged();
    }

    public void d(int fromGroup, int toGroup) {
        for (int g = fromGroup; g <= toGroup && g < parents.size(); g++) {
            if (parents.get(g).b()) {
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
            d_2 holder = a(parent, viewType);
            holder.adapter = this;
            return holder;
        }
        return b(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] row = rows.get(position);
        b_2 p = parents.get(row[0]);
        if (row[1] < 0) {
            ((d_2) holder).a(open.contains(p));
            a((d_2) holder, row[0], p);
        } else {
            a((com.bignerdranch.expandablerecyclerview.b_2) holder, row[0], row[1], p.a().get(row[1]));
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
