/*
 * Fetches barrage messages for a video over a time range. setContent stores the id and the start
 * and end values, and getParams sends them as id, st and et with obj_type 4. The object handed to
 * onGetBean is cast to StructBean and kept in mBean.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

/**
 * 获取视频弹幕
 */
public class StructBarrage extends StructBase {

    private String mId;
    private int mStart;
    private int mEnd;
    public StructBean mBean;

    public void setContent(String tvid, int start, int end) {
        mId = tvid;
        mStart = start;
        mEnd = end;
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.BARRAGE;
    }

    @Override
    protected RequestParams getParams() {
        RequestParams params = super.getParams();
        params.put("id", mId);
        params.put("obj_type", 4);
        // start and end are sent unchecked, so an end below start goes out as given.
        params.put("st", mStart);
        params.put("et", mEnd);
        return params;
    }

    @Override
    protected Class<?> getBeanClass() {
        return StructBean.class;
    }

    @Override
    protected void onGetBean(Object bean) {
        mBean = (StructBean) bean;
    }

    public static class StructBean extends StructBase.BaseBean {

        public List<ItemBean> list;

        /**
         * One message, with its text, its post id and its ts time value.
         */
        public static class ItemBean {
            public String content;
            public int post_id;
            public int ts;
        }
    }
}
