/*
 * Creates an order for chosen sessions of a live course at ApiUrls.URL_CREATE_ORDER_LIVING_COURSE.
 * The course id and session ids come from setContent, not from the Bundle-based setParams.
 * getParams sends them as "crid" and "csids", and the reply is kept in mBeans with the title,
 * order number and session names.
 */
package tv.galsania.edu.art.struct.impl;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.util.ApiUrls;

/**
 * 直播课程支付
 */
public class StructCreateOrderLivingCourse extends BaseCreateOrder
{
    private String crid;// 课程id
    /**
     * Starts empty, so getParams sends "" for csids if setContent never ran; an empty list passed
     * to setContent also leaves it empty.
     */
    private String csids = ""; // 课程计划id索引

    public StructBeans mBeans;

    @Override
    public void setParams(Bundle params)
    {
    }

    public void setContent(String crid, ArrayList<String> csids)
    {
        this.crid = crid;
        // Joins the ids with commas and no trailing comma, so ["3","7"] becomes "3,7". The ids
        // replace what csids held.
        this.csids = "";
        for (int i = 0; i < csids.size(); i++)
        {
            if (i == csids.size() - 1)
                this.csids += csids.get(i);
            else
                this.csids += csids.get(i) + ",";
        }
    }

    @Override
    protected String getRequestUrl()
    {
        return ApiUrls.URL_CREATE_ORDER_LIVING_COURSE;
    }

    @Override
    protected RequestParams getParams()
    {
        RequestParams params = super.getParams();
        params.put("crid", crid);
        params.put("csids", csids);
        return params;
    }

    @Override
    protected void onGetBean(Object response)
    {
        mBeans = (StructBeans) response;
    }

    @Override
    protected Class<?> getBeanClass()
    {
        return StructBeans.class;
    }

    public class StructBeans extends BaseBean
    {
        public DataBean datas;
    }

    public static class DataBean
    {
        public String title;//支付课程标题
        public String order_id;//订单编号
        public List<String> schedule_name;
    }
}
