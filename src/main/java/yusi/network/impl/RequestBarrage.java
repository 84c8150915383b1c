/*
 * Fetches barrage items for one id within a time window. setQuery stores the id and the start and
 * end times. buildParams sends them as id, st and et, with obj_type fixed. Each ItemBean in the
 * reply holds content, a post_id and an int ts.
 */
package yusi.network.impl;

import java.util.List;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

public class RequestBarrage extends ApiRequest<RequestBarrage.StructBean> {
    @Override
    protected String getUrl() {
        return "http://api.example/?urlparam=barrage/index/get";
    }

    private String barrageId;
    private int startTime;
    private int endTime;

    public void setQuery(String barrageId, int startTime, int endTime) {
        this.barrageId = barrageId;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams params = super.buildParams();
        params.put("id", barrageId);
        // obj_type is always 4 for this request; callers cannot change it.
        params.put("obj_type", 4);
        params.put("st", startTime);
        params.put("et", endTime);

        return params;
    }

    public static class StructBean extends BaseBean {


        public List<ItemBean> list;

        public static class ItemBean {
            public String content;
            public int post_id;
            public int ts;
        }


    }

    public StructBean data2;
}
