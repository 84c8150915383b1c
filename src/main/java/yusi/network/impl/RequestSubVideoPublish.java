/*
 * Sends a record id to the odeum show endpoint; the reply has only BaseBean's fields.
 */
package yusi.network.impl;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

/**
 * 通过上传视频  关闭的公开课 或者 直播课
 */
public class RequestSubVideoPublish extends ApiRequest<RequestSubVideoPublish.StructBean> {
    public String id;//该数据的id

    /**
     * Stores the id and then calls load() right away, so one call both sets the id and starts
     * loading.
     */
    public void onError(String id) {
        this.id = id;
        load();
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams params = super.buildParams();
        params.put("id", id);
        return params;
    }

    @Override
    protected String getUrl() {
        return "http://api.courses.example/?urlparam=mobile4006/odeum/show";
    }

    public static class StructBean extends BaseBean {
    }

}
