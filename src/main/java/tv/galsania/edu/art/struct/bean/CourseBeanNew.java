/*
 * A flat course summary whose fields are all Strings, including price, discount and
 * original_price, so any numeric use needs parsing first.
 */
package tv.galsania.edu.art.struct.bean;

public class CourseBeanNew {

    public String num_watch;
    public String price;
    public String discount;
    public String discount_icon;
    public String original_price;
    public String tvid;
    public String name;
    public String last_update_eposide;
    public String picture;
    public String picture_color;
    public String teacher_id;
    public String teacher_name;
}
