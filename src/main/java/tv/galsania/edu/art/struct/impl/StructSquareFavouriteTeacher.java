/*
 * Pages through a favourite-teacher list from SQUARE_FAVOURITE_TEACHER, reading total_page and
 * total_count from each response for paging. The teacher rows arrive under the key videolist,
 * which getList returns as the page's items. Unlike the comment structs, this struct does not
 * enable storage and keeps no header data.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.PagedStructBase2;
import tv.galsania.edu.art.util.ApiUrls;

public class StructSquareFavouriteTeacher extends PagedStructBase2 {

    @Override
    public List<?> getList(Object obj) {
        return ((StructBean) obj).videolist;
    }

    @Override
    protected int getTotalPage(Object obj) {
        return ((StructBean) obj).total_page;
    }

    @Override
    protected int getTotalCount(Object obj) {
        return ((StructBean) obj).total_count;
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.SQUARE_FAVOURITE_TEACHER;
    }

    @Override
    protected Class<?> getBeanClass() {
        return StructBean.class;
    }

    public static class StructBean extends StructBase.BaseBean {
        public int total_page;
        public int total_count;
        public List<ItemBean> videolist;

        /**
         * Each row holds a teacher's id, name, school, intro, avatar, dutys and isfree value.
         */
        public static class ItemBean {
            public String teacher_name;
            public long teacher_id;
            public String intro;
            public String teacher_avatar;
            public String school;
            public String dutys;
            public int isfree;
        }

    }

}
