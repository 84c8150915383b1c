/*
 * Plain data holder for one child row under a RecipeGroup, with public display fields and flags
 * set once through the constructor.
 */
package recipe;

public class RecipeItem {
    public String title;
    public String subtitle;
    public double price;
    public double rating;
    public String coverUrl;
    public String summary;
    public int count;
    public double discount;

    public boolean featured;
    public boolean enabled;
    public boolean checked;
    /**
     * expanded is the only field the constructor leaves unset, so it starts false.
     */
    public boolean expanded;

    public int sequence;
    public int rank;
    public double ratio;
    public int sortOrder;

    /**
     * Each argument goes to the field of the same name; checked is assigned first, but the order
     * has no effect.
     */
    public RecipeItem(String title, String subtitle, double price, double rating, String coverUrl,
                      String summary, int count, double discount, boolean featured, boolean enabled,
                      boolean checked, int sequence, int rank, double ratio, int sortOrder) {
        this.checked = checked;
        this.title = title;
        this.subtitle = subtitle;
        this.price = price;
        this.rating = rating;
        this.coverUrl = coverUrl;
        this.summary = summary;
        this.count = count;
        this.discount = discount;
        this.featured = featured;
        this.enabled = enabled;
        this.sequence = sequence;
        this.rank = rank;
        this.ratio = ratio;
        this.sortOrder = sortOrder;
    }
}
