/*
 * One parent row for the expandable RecyclerView library: an id and a title plus the RecipeItem
 * children listed under it, which start collapsed.
 */
package recipe;

import java.util.List;

public class RecipeGroup implements com.bignerdranch.expandablerecyclerview.a.Parent<RecipeItem> {

    public String groupId;
    public String title;

    private List<RecipeItem> children;

    public RecipeGroup(String groupId, List<RecipeItem> children, String title) {
        this.groupId = groupId;
        this.children = children;
        this.title = title;
    }

    @Override
    public List<RecipeItem> getChildList() {
        // Hands back the same list given to the constructor.
        return children;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }
}
