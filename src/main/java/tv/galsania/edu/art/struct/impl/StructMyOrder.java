/*
 * Pages through the user's orders from MY_ORDER. The base class does the paging and reads the
 * items and page totals from the decoded StructBean through the three overrides. An optional
 * filter, given as a parameter name and value through setParam, is added to every request.
 * setParam also calls reset, so the next load runs under the new filter. None of the TYPE_
 * constants is read inside this class; they are values that callers compare against.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.ArrayList;
import java.util.List;

import tv.galsania.edu.art.struct.base.PagedStructBase2;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

/**
 * 我的订单
 */
public class StructMyOrder extends PagedStructBase2 {

    /**
     * 乐器课程
     */
    public static final int TYPE_COURSE = 0;
    /**
     * VIP
     */
    public static final int TYPE_VIP = 1;
    /**
     * 大师课
     */
    public static final int TYPE_MASTER = 2;
    /**
     * 听讲座
     */
    public static final int TYPE_LECTURE = 3;
    /**
     * 作品厅
     */
    public static final int TYPE_UPLOAD = 4;
    /**
     * 活动直播课
     */
    public static final int TYPE_LIVING_COURSE = 5;
    /**
     * Has no label, unlike its siblings, and lies outside the 0 to 5 range that the other type
     * constants use.
     */
    public static final int TYPE_SHMUSIC = -1;

    public static class StructBean extends StructBase.BaseBean {

        public int total_count;
        public int total_pages;
        public List<ItemBean> list;

        public static class ItemBean {

            public String type_icon;
            public String title;
            public long uid;
            public long oid;
            public String type_name;
            public int type_id;
            public int state;
            public String tvid;
            public String price;
            public String complete_string;
            public ArrayList<String> csids;
            public String total_num_string;
            public String sid;
            public String username;
            public String eid;
            public String examtime_string;
            public boolean is_can_evaluate;
            public boolean is_need_pay;
            public boolean is_course_pay;

            public double needpay; //待支付金额
            public String lid;
            public String total_price;
            public String total_num;
            public String avatar;
            public String states;
            public int isupload;
            public int type;
            public boolean is_evaluate;
        }
    }

    @Override
    protected int getTotalPage(Object bean) {
        return ((StructBean) bean).total_pages;
    }

    @Override
    protected int getTotalCount(Object bean) {
        return ((StructBean) bean).total_count;
    }

    @Override
    public List<?> getList(Object bean) {
        return ((StructBean) bean).list;
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.MY_ORDER;
    }

    @Override
    protected Class<?> getBeanClass() {
        return StructBean.class;
    }

    /**
     * mValue and mParamName stay null until setParam is called, and a request carries the filter
     * only when both are non-null.
     */
    private String mValue;
    private String mParamName;

    /**
     * Passing null for either argument turns the filter off, because getParams skips the pair
     * unless both are set. reset runs only after both fields are stored.
     */
    public void setParam(String paramName, String value) {
        mParamName = paramName;
        mValue = value;
        reset();
    }

    @Override
    protected RequestParams getParams() {
        RequestParams params = super.getParams();
        // For example, setParam("state", "1") adds state=1 to each page request, while
        // setParam(null, "1") adds nothing.
        if (mParamName != null && mValue != null) {
            params.put(mParamName, mValue);
        }
        return params;
    }
}
