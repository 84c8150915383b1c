/*
 * Fetches the current user's certification state using only the base parameters. The reply gives
 * whether the user is certified, the state text, an identity number, an H5 certification link and
 * whether to show the agreement.
 */
package yusi.network.impl;

import yusi.network.base.ApiRequest;
import yusi.network.bean.BaseBean;

/**
 * <p>
 * 是否认证
 */

public class RequestIsAuthentication extends ApiRequest<RequestIsAuthentication.StructBean> {

    @Override
    protected String getUrl() {
        return "http://api.example//?urlparam=mobile4000/mycenter/instantuserinfo";
    }

    public static class StructBean extends BaseBean {
        public boolean is_certify;
        public int identity;
        public String is_certify_state;
        public String certify_h5_url;
        public boolean is_show_agreement;

    }
}
