/*
 * Sends a csid to the update-relive-watch-time endpoint; the reply has no fields of its own.
 */
package yusi.network.impl;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

public class RequestSysReWatchLivieTime extends ApiRequest<RequestSysReWatchLivieTime.StructBean> {
    private String csid;

    /**
     * Stores csid only; buildParams sends it, and the field is null until this is called.
     */
    public void onError(String csid) {
        this.csid = csid;
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams params = super.buildParams();
        params.put("csid", csid);
        return params;
    }

    @Override
    protected String getUrl() {
        return "http://api.courses.example/?urlparam=mobile4000/live/updaterelivewatchtime";
    }

    public class StructBean extends BaseBean {

    }
}
