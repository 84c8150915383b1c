package yusi.network.impl;

import yusi.network.base.ApiRequest;
import yusi.network.bean.BaseBean;

/**
 * <p>
 * 中转专用-是否认证
 */

public class RequestIsAuthenticationForMiddle extends ApiRequest<RequestIsAuthenticationForMiddle.StructBean> {

    @Override
    protected String getUrl() {
        return "http://api.example//?urlparam=mobile4000/mycenter/instantuserinfo";
    }

    /**
     * identity	int    身份
     * <p>
     * is_certify	boolean	是否认证
     * <p>
     * is_certify_state	string	认证状态
     * <p>
     * certify_h5_url  string  H5认证链接
     */

    public static class StructBean extends BaseBean {
        public boolean is_certify;
        public int identity;
        public String is_certify_state;
        public String certify_h5_url;
        public boolean is_show_agreement;

    }
}
