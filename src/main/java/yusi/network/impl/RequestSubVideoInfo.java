/*
 * Requests video info for creating a public lesson using only the base parameters. The reply gives
 * the partner display size and visibility, the video id and size, the earlier upload state and
 * url, the uploaded picture and a warning message.
 */
package yusi.network.impl;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

/**
 * 创建开启公开课
 */
public class RequestSubVideoInfo extends ApiRequest<RequestSubVideoInfo.StructBean> {
    public static class StructBean extends BaseBean {

        public float partner_high;
        public boolean partner_show;
        public float partner_width;
        public int is_uploaded_before;
        public String videoid;
        public String videosize;
        public String partner;
        public String uploaded_pic;
        public String uploaded_before_url;
        public String warning_msg;
    }

    @Override
    protected RequestParams buildParams() {
        // Adds nothing to the base parameters; any parameter this request needs would be added
        // here.
        RequestParams params = super.buildParams();
        return params;
    }

    @Override
    protected String getUrl() {
        return "http://api.courses.example/?urlparam=mobile4006/odeum/videoinfo";
    }
}
