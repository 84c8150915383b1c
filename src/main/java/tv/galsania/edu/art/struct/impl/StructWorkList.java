/*
 * Pages through the works library for one type, one page per request. For each response the base
 * list struct asks this class for the bean type, the item list, the total count and the page
 * count. getRequestUrl asks for the page after currentPage(). setType clears loaded state before
 * switching type.
 */
package tv.galsania.edu.art.struct.impl;

import java.io.Serializable;
import java.util.List;

import tv.galsania.edu.art.util.ApiUrls;
import tv.galsania.edu.art.struct.base.StructBase.BaseBean;
import tv.galsania.edu.art.struct.base.BaseListStruct;

/**
 * 作品库结构
 */
public class StructWorkList extends BaseListStruct {
    private static final long serialVersionUID = 8268361594623379857L;
    private int mType;

    @Override
    protected Class<?> getBeanClass() {
        return StructBean.class;
    }

    @Override
    protected List<?> getList(BaseBean bean) {
        return ((StructBean) bean).list;
    }

    @Override
    protected String getRequestUrl() {
        // The page number sent is currentPage() + 1, so with currentPage() returning 0 the request
        // asks for page 1.
        return ApiUrls.getWorksListUrl(currentPage() + 1, mType, getSessionId());
    }

    @Override
    protected int getTotalCount(BaseBean bean) {
        return ((StructBean) bean).total_count;
    }

    @Override
    protected int getTotalPage(BaseBean bean) {
        return ((StructBean) bean).total_pages;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        // reset and clear run before the new type is stored, so the next request starts from the
        // base class's cleared state with the new type.
        reset();
        clear();
        this.mType = type;
    }

    /**
     * Static nested, unlike StructWorkDetail's beans, so instances carry no reference to an
     * enclosing list object.
     */
    public static class StructBean extends BaseBean implements Serializable {
        private static final long serialVersionUID = 866135231698626261L;
        public List<StructWorkList.StructBean.ItemBean> list;
        public int total_count;
        public int total_pages;

        public static class ItemBean implements Serializable {
            private static final long serialVersionUID = 4445398455212482799L;
            public String collect_num;
            public boolean is_new;
            public boolean is_recommend;
            public String name;
            public String picture;
            public String picture_color;
            public String praise_num;
            public String shared_num;
            public String total_episode;
            public String tvid;
        }
    }
}
