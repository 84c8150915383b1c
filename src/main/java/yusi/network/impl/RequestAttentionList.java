/*
 * Pages through a collection list and adds no parameters of its own. parseTotal, parseOffset and
 * parseList read total_pages, total_count and list from StructBean through the overridable reader
 * methods. The ItemBean rows describe each entry with ids, names, pictures, episode counts, and
 * payment and live flags.
 */
package yusi.network.impl;

import java.util.List;

import yusi.network.base.OffsetRequest;
import yusi.network.bean.BaseBean;
import yusi.network.bean.JavaBean;

public class RequestAttentionList extends OffsetRequest<RequestAttentionList.StructBean> {


    @Override
    protected int parseTotal(StructBean bean) {
        return getTotalPages(bean);
    }

    @Override
    public List parseList(StructBean obj) {
        return getList(obj);
    }

    @Override
    protected int parseOffset(StructBean bean) {
        return getTotalCount(bean);
    }

    /**
     * These protected readers back parseTotal and parseOffset; a subclass can override them to
     * read other fields.
     */
    protected int getTotalPages(StructBean result) {
        return result.total_pages;
    }

    protected int getTotalCount(StructBean result) {
        return result.total_count;
    }


    public List<?> getList(StructBean result) {
        return result.list;
    }


    @Override
    protected String getUrl() {
        return "http://api.example/?urlparam=mobile4000/course/collect";
    }

    /**
     * The ids are of mixed types: crid and room_id are ints, while csid and tvid are strings.
     * totle_eposide and free_eposide are int counts, and is_pay is a boolean.
     */
    public class ItemBean {

        public String color;
        public String csid;
        public String desc;
        public String name;
        public String url;
        public String teacher_name;
        public String picture;

        public int crid;

        public String picture_color;

        public int totle_eposide;
        public int free_eposide;
        public String tencent_tid;

        public String tvid;
        public int is_on_live;
        public int room_id;
        public int is_tv_or_live;
        public boolean is_pay;
    }

    public class StructBean extends BaseBean {

        public int total_count;

        public int total_pages;

        public List<ItemBean> list;
    }


}
