/*
 * Sends vid on top of the base parameters to the watch-time update endpoint. The reply is read
 * only into the base fields.
 */
package yusi.network.impl;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

public class RequestGetPlayTime extends ApiRequest<RequestGetPlayTime.StructBean>{


    /**
     * Public, so it can also be assigned directly; the value present when the parameters are built
     * is the one sent.
     */
    public String vid;


    public void setVid(String vid) {
        this.vid = vid;
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams params = super.buildParams();
        params.put("vid", vid);
        return params;
    }
    @Override
    protected String getUrl() {
        return "http://api.example//?urlparam=mobile4006/odeum/updatewatchtime";
    }

    public class StructBean extends BaseBean {

    }
}
