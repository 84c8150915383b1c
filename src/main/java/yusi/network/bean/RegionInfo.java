package yusi.network.bean;

/**
 * A region (province or city) of the city database: its id, the id of the region it belongs to,
 * and its name.
 */
public class RegionInfo {
    private final int id;
    private final int parentId;
    private final String name;

    public RegionInfo(int id, int parentId, String name) {
        this.id = id;
        this.parentId = parentId;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public int getParentId() {
        return parentId;
    }

    public String getName() {
        return name;
    }
}
