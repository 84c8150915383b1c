/*
 * Requests the partner endpoint using only the base parameters and parses nothing beyond the base
 * fields.
 */
package yusi.network.impl;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

public class RequestGetFreeCourse extends ApiRequest<RequestGetFreeCourse.StructBean> {
    @Override
    protected RequestParams buildParams() {
        return super.buildParams();
    }

    @Override
    protected String getUrl() {
        return "http://api.example/?urlparam=musicroom/user/partner";
    }

    public static class StructBean extends BaseBean {

    }
}
