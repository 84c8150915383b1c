/*
 * Holds one page of course listings as a plain data object. list carries the courses on this page,
 * and total_count and total_pages describe the whole result set. Every field is public and has no
 * logic, so callers read and write values directly.
 */
package tv.galsania.edu.art.struct.bean;

import java.util.List;

import tv.galsania.edu.art.struct.base.StructBase;

public class CourseBean extends StructBase.BaseBean {

    /**
     * One entry per course on this page. It stays null until something fills it.
     */
    public List<ItemBean> list;
    public int total_count;
    public int total_pages;

    /**
     * Describes a single course. Prices are doubles here, while CourseBeanNew keeps the same kinds
     * of values as Strings.
     */
    public static class ItemBean {
        public String  name;
        public String  level;
        public String  teacher_name; //导师名称
        public String  teacher_id; // 导师ID
        public String  tvid; //课程ID
        public String  picture;
        public String  picture_color;//默认颜色色值
        public double  original_price; //课程价格
        public double  price;
        public String  num_watch; //学习人数
        /**
         * The episode total is an int, but last_update_eposide is a String, so comparing the two
         * needs a parse first.
         */
        public int     total_eposide; // 总集数
        public String  last_update_eposide; //更新到第几集
        public String  last_update_name; //最新更新名字
        public int     is_finish_update; //是否完结:0-否，1-是（已完结）
        public String  online_time; //上线时间
        public int     num_free_watch; //课程可试看的期数
        public String  discount_desc; //折扣描述
        public String  discount_desc_color; //折扣描述色值
        public int     discount; //折扣
        public long    discount_timelimit; //折扣时间限制
        public long    discount_timelimit_remain;//折扣活动剩余时间
        public boolean is_pay;
    }
}
