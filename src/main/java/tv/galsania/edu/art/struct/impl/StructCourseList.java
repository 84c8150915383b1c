/*
 * Pages through the course list at ApiUrls.URL_COURSE_LIST. PagedStructBase2 drives the paging and
 * gets each page's items from data.course through getList, with total_pages and total_count as
 * limits. data.recommend is kept apart in mRecommend, and both lists share the ItemBean shape.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.struct.base.PagedStructBase2;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

// 课程列表
public class StructCourseList extends PagedStructBase2
{
    public List<StructBean.DataBean.ItemBean> mRecommend;

    @Override
    protected void onResponseSuccess(boolean isCache, Object response)
    {
        // The check runs after super.onResponseSuccess, so currentPage() is read once the base
        // handler has returned. A page of 1 or lower replaces mRecommend; from page 2 on it keeps
        // the first page's list. Cached replies (isCache true) are treated the same way.
        super.onResponseSuccess(isCache, response);
        if (currentPage() <= 1)
            mRecommend = ((StructBean) response).data.recommend;
    }

    @Override
    protected String getRequestUrl()
    {
        return ApiUrls.URL_COURSE_LIST;
    }

    @Override
    protected Class<?> getBeanClass()
    {
        return StructBean.class;
    }

    @Override
    protected int getTotalPage(Object bean)
    {
        return ((StructBean) bean).total_pages;
    }

    @Override
    protected int getTotalCount(Object bean)
    {
        return ((StructBean) bean).total_count;
    }

    @Override
    public List<?> getList(Object bean)
    {
        return ((StructBean) bean).data.course;

    }

    public static class StructBean extends BaseBean
    {
        public int total_pages;

        public int total_count;

        public DataBean data;

        public static class DataBean
        {
            public List<ItemBean> recommend;
            public List<ItemBean> course;

            public static class ItemBean
            {
                public String tvid;// 课程ID
                public String picture;// 课程图片
                public String picture_color;
                public String discount;// 折扣
                public String discount_icon;// 折扣标签
                public String name;// 课程名称
                public String teacher_name;// 老师名
                public String original_price;// 原价
                public String teacher_id;//老师ID
                public String last_update_eposide;// 更新到第几集
                public String num_watch;// 浏览数
                public String price;// 现价
            }
        }
    }
}
