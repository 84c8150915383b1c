/* Stand-in for ExpandableRecyclerView's renamed Parent: a() its children, b() open at first. */
package com.bignerdranch.expandablerecyclerview.a;

import java.util.List;

public interface b_2<C> {
    List<C> a();

    boolean b();
}
