/*
 * Calls the upload endpoint with only the inherited parameters and reads a single datas string
 * from the reply.
 */
package yusi.network.impl;

import yusi.network.base.ApiRequest;
import yusi.network.bean.BaseBean;

public class RequestWantUpload extends ApiRequest<RequestWantUpload.StructBean> {


    public class StructBean extends BaseBean {
        public String datas;
    }



    @Override
    protected String getUrl() {
        return "http://edu.yusi.tv//?urlparam=mobile4006/odeum/upload";
    }
}
