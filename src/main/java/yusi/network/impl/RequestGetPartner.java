/*
 * Requests the partner endpoint, optionally narrowed by a type string. The reply is read only into
 * the base fields.
 */
package yusi.network.impl;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

public class RequestGetPartner extends ApiRequest<RequestGetPartner.StructBean> {
    String type;

    public void setType(String type) {
        this.type = type;
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams params = super.buildParams();
        // The type key is left out entirely while type is null, so a request made without setType
        // sends only the base parameters.
        if(type !=null){
            params.put("type", type);
        }
        return params;
    }

    @Override
    protected String getUrl() {
        return "http://api.example//?urlparam=musicroom/user/partner";
    }

    public class StructBean extends BaseBean {

    }
}
