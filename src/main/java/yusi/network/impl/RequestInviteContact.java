/*
 * Sends an invitation to one phone number. setPhone stores it, buildParams adds it as phone, and
 * the reply is read only into the base fields.
 */
package yusi.network.impl;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

/**
 * 商家-邀请手机联系人（用户）
 */

public class RequestInviteContact extends ApiRequest<RequestInviteContact.StructBean> {
    /**
     * Null until setPhone is called.
     */
    private String phone;


    public void setPhone(String phone) {
        this.phone = phone;

    }

    @Override
    protected RequestParams buildParams() {
        RequestParams params = super.buildParams();
        params.put("phone", phone);
        return params;
    }

    @Override
    protected String getUrl() {
        return "http://api.example//?urlparam=mobile4000/index/invite";

    }

    public class StructBean extends BaseBean {
    }
}
