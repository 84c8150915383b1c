/*
 * Fetches one mission by mid; the reply is read only into the base fields.
 */
package yusi.network.impl;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

public class RequestGetMission extends ApiRequest<RequestGetMission.StructBean>{
    /**
     * Public, and also set by setMid; whatever value it holds when the parameters are built is the
     * one sent.
     */
    public String mid;

    public void setMid(String mid) {
        this.mid = mid;
    }



    @Override
    protected RequestParams buildParams() {
        RequestParams params=super.buildParams();
        params.put("mid",mid);
        return params;
    }

    @Override
    protected String getUrl() {
        return "http://api.example//?urlparam=mobile4000/mission/getmission";
    }

    public class StructBean extends BaseBean {

    }
}
