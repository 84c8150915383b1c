/* Stand-in for ExpandableRecyclerView's Parent (not served): getChildList() its children, isInitiallyExpanded() open at first. */
package com.bignerdranch.expandablerecyclerview.a;

import java.util.List;

public interface Parent<C> {
    List<C> getChildList();

    boolean isInitiallyExpanded();
}
