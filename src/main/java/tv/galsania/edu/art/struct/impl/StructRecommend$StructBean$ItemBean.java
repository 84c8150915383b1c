package tv.galsania.edu.art.struct.impl;

/**
 * One recommended course as parsed from the response; buyinfo is kept as an int and price as a
 * double, while the other values are strings.
 */
public class StructRecommend$StructBean$ItemBean {
    public String picture;

    public String name;

    public String tvid;

    public double price;

    public String discount;

    public String teacher_name;

    public String teacher_id;

    public String original_price;

    public String num_watch;

    public String level;

    public int buyinfo;
}
