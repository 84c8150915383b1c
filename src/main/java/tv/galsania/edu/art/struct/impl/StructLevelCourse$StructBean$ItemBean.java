/*
 * One course row in a StructLevelCourse page. Prices mix types: price is a double, while
 * original_price and discount are strings.
 */
package tv.galsania.edu.art.struct.impl;

public class StructLevelCourse$StructBean$ItemBean {
    public String picture;

    public String name;

    public String picture_color;

    public String tvid;

    public double price;

    public String discount;

    public String teacher_name;

    public String teacher_id;

    public String original_price;

    public String num_watch;

    public String level;

    public String online_time;

    public int is_forenotice;

    /**
     * Set once by the constructor to the page bean that holds this item.
     */
    final StructLevelCourse$StructBean parent;

    public StructLevelCourse$StructBean$ItemBean(StructLevelCourse$StructBean parent) {
        this.parent = parent;
    }
}
