/*
 * Loads the collected course list page by page through the paged base class. The rows, the total
 * pages and the total count are all read from the datas object of each response. OutOfDateEvent is
 * an empty type with no fields.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.PagedStructBase2;
import tv.galsania.edu.art.util.ApiUrls;

public class StructCollectCourse extends PagedStructBase2{
    public static class OutOfDateEvent{}

    @Override
    protected String getRequestUrl() {
        return ApiUrls.URL_COLLECT_COURSE;
    }

    @Override
    public List<?> getList(Object bean) {
         // The bean must be a StructBean with datas present; the rows come from datas.list.
         return ((StructBean)bean).datas.list;
    }

    @Override
    protected int getTotalPage(Object bean) {
        // Both totals come from datas, the same object that holds the rows.
        return ((StructBean) bean).datas.total_pages;
    }

    @Override
    protected int getTotalCount(Object bean) {
        return ((StructBean) bean).datas.total_count;
    }

    @Override
    protected Class<?> getBeanClass() {
        return StructBean.class;
    }

    public static class StructBean extends StructBase.BaseBean {

        public  DataBean datas;

        public static class DataBean {

            public int total_count;
            public int total_pages;

            public List<ItemBean> list;

            public class ItemBean {
                public String name;
                public String tvid;
                public int totle_eposide;
                public int free_eposide;
                public boolean is_pay;//false未支付 true已支付
                public String url;
                public String picture;
                public String picture_color;
                public int num_watch;
                public String teacher_name;
            }
        }
    }
}
