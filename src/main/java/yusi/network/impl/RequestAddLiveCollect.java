/*
 * Posts the stored live id as the crid parameter.
 */
package yusi.network.impl;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

/**
 *         直播收藏
 */
public class RequestAddLiveCollect extends ApiRequest<RequestAddLiveCollect.StructBean> {


    private String liveId;


    /**
     * Only stores the id; no request is started here, unlike RequestAddCollectCourse.onError,
     * which calls load().
     */
    public void onError(String id) {
        this.liveId = id;
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams params = super.buildParams();
        params.put("crid", liveId);
        return params;
    }

    public class StructBean extends BaseBean {

    }

    @Override
    protected String getUrl() {
        return "http://api.example/?urlparam=collection/together/collectlive";
    }
}
