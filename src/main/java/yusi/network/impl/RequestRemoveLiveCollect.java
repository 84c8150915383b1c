/*
 * Removes a live course from the user's collection by sending its crid to the delcollectlive
 * endpoint. The response has no fields beyond BaseBean.
 */
package yusi.network.impl;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

public class RequestRemoveLiveCollect extends ApiRequest<RequestRemoveLiveCollect.StructBean> {

    public class StructBean extends BaseBean{

    }

    /**
     * Course id sent as crid; set it with setCrid before the request builds its parameters.
     */
    private String crid;

    public void setCrid(String crid){
        this.crid=crid;
    }

    @Override
    protected String getUrl() {
        return "https://api.courses.example/?urlparam=collection/together/delcollectlive";
    }

    @Override
    protected RequestParams buildParams() {
        final RequestParams params=super.buildParams();
        params.put("crid",crid);
        return params;
    }
}
