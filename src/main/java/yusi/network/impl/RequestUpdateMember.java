/*
 * Changes a member's identity or state. crid and stuid pick the member, and at most one of
 * identity and state is sent.
 */
package yusi.network.impl;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

public class RequestUpdateMember extends
        ApiRequest<RequestUpdateMember.StructBean> {

    private String crid;
    private String stuid;
    private String identity;
    private String state;

    public void setCrid(String crid) {

        this.crid = crid;
    }

    public void setStuid(String stuid) {
        this.stuid = stuid;
    }

    /**
     * This setter clears state so the two options stay exclusive. setState clears identity in
     * turn, so whichever setter was called last wins.
     */
    public void setIdentity(String idenity) {
        this.identity = idenity;
        this.state = null;
    }

    public void setState(String state) {
        this.state = state;
        this.identity = null;
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams params = super.buildParams();
        params.put("crid", crid);
        params.put("stuid", stuid);
        // Null values are left out, so after setIdentity("2") only crid, stuid and identity are
        // sent.
        if (identity != null) {
            params.put("identity", identity);
        }

        if (state != null) {
            params.put("state", state);
        }
        return params;
    }

    @Override
    protected String getUrl() {
        return "http://api.service.example/?urlparam=mobile4000/live/editmemberauthoridentity";
    }

    public class StructBean extends BaseBean {
    }
}
