/*
 * Posts the value in collectId as the id parameter. onError stores the id and immediately starts
 * the request with load().
 */
package yusi.network.impl;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

/**
 * 收藏 录播课
 */
public class RequestAddCollectCourse extends ApiRequest<RequestAddCollectCourse.DataBean> {

    public String collectId;


    @Override
    protected RequestParams buildParams() {
        RequestParams params = super.buildParams();
        params.put("id", collectId);
        return params;
    }

    /**
     * collectId is set before load() so that buildParams sees the new id.
     */
    public void onError(String collectId) {
        this.collectId = collectId;
        load();
    }

    @Override
    protected String getUrl() {
        return "http://api.example/?urlparam=collection/android/collectcourse";
    }

    class DataBean extends BaseBean {
    }
}
