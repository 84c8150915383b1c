/*
 * Posts the wid from setWid to the good endpoint of the musicroom user path. The response carries
 * only the base fields.
 */
package yusi.network.impl;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

public class RequestVote extends ApiRequest<RequestVote.StructBean> {
    public String wid;

    public void setWid(String wid) {

        this.wid = wid;
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams params = super.buildParams();
        params.put("wid", wid);
        return params;
    }

    @Override
    protected String getUrl() {
        return "http://api.service.example//?urlparam=musicroom/user/good";
    }

    public class StructBean extends BaseBean {
    }
}
