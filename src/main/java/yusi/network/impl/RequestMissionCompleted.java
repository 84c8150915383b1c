/*
 * Sends a mission id (mid) to the missioncompleted endpoint. The result bean adds no fields beyond
 * BaseBean. setMid must be called before the request is built.
 */
package yusi.network.impl;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

public class RequestMissionCompleted extends ApiRequest<RequestMissionCompleted.StructBean> {
    public class StructBean extends BaseBean {
    }

    private String mid;

    public void setMid(String mid) {
        this.mid = mid;
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams p = super.buildParams();
        // mid is always put into the parameters, as last set.
        p.put("mid",mid);
        return p;
    }

    @Override
    protected String getUrl() {
        return "http://api.campus.example//?urlparam=mobile4000/mission/missioncompleted";
    }
}
