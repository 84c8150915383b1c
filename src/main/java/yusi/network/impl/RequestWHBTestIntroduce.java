/*
 * Fetches an exam introduction for one ogid: setOgid stores it, buildParams sends it, and the
 * reply is read as a StructBean with an is_certify flag, a certify_url and a data string.
 */
package yusi.network.impl;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

public class RequestWHBTestIntroduce extends ApiRequest<RequestWHBTestIntroduce.StructBean> {
    /**
     * Declared static, so it can be created without an enclosing request instance.
     */
    public static class StructBean extends BaseBean {
        public boolean is_certify;
        public String certify_url;
        public String data;
    }

    private String ogid;

    public void setOgid(String ogid) {
        this.ogid = ogid;
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams param = super.buildParams();
        param.put("ogid", ogid);
        return param;
    }

    @Override
    protected String getUrl() {
        return "http://edu.yusi.tv/?urlparam=mobile4005/grade/introduction";
    }
}
