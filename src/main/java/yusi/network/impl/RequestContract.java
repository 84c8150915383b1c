/*
 * Fetches a contract text with no extra parameters; the reply holds only a title and its content.
 */
package yusi.network.impl;

import yusi.network.base.ApiRequest;
import yusi.network.bean.BaseBean;

public class RequestContract extends ApiRequest<RequestContract.StructBean> {
    @Override
    protected String getUrl() {
        return "http://edu.yusi.tv/?urlparam=mobile4000/live/hetong";
    }

    public static class StructBean extends BaseBean {

        public String content;
        public String title;
    }
}
