/*
 * Loads the voice list page by page through PagedStructBase2. Each parsed StructBean supplies its
 * items through getList and its paging totals through getTotalPage and getTotalCount, and
 * onGetBean also keeps that bean in mBean. Each item describes one classroom: its teacher, start
 * time, state codes, cover, colours, and joined and free flags.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.struct.base.PagedStructBase2;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructVoiceList extends PagedStructBase2 {
    /**
     * Replaced by each parsed page, so it reflects only the last response.
     */
    public StructBean mBean;


    @Override
    protected String getRequestUrl() {
        return ApiUrls.VOICE_LIST;
    }

    @Override
    protected Class<?> getBeanClass() {
        return StructBean.class;
    }

    @Override
    protected void onGetBean(Object o) {
        mBean = (StructBean) o;
    }

    @Override
    protected int getTotalPage(Object object) {
        return ((StructBean) object).total_pages;
    }

    @Override
    protected int getTotalCount(Object object) {
        return ((StructBean) object).total_count;
    }

    @Override
    public List<?> getList(Object object) {
        return ((StructBean) object).list;
    }

    public static class StructBean extends StructBase.BaseBean {
        public int total_pages;
        public int total_count;
        public List<ItemBean> list;

        public static class ItemBean {
            public String title;
            public String teacher_id;
            public String teacher_name;
            public String type;
            public String startime;
            public String status;
            public int state; // 0 进行中 1 1结课 2未开始
            public String alnum;
            public String num;
            public String maxnum;
            public String pic; // 上课封面
            public String color;// 课堂颜色
            public String states;// 课堂类型
            /**
             * crid is a boxed Long, so it can be null, unlike the primitive fields.
             */
            public Long crid; // 课堂id
            public boolean joined; //是否加入
            public boolean is_free; //是否免费
            public String classroom_state_color; //课堂状态颜色
            public int classroom_state;
            public String classroom_states; //课堂状态: 如果是状态1 则显示“已结束”，状态2，则显示“马上上课”
        }
    }
}
