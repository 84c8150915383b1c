/*
 * Publishes a post. setPublishParams stores the text, coordinates, a position label, a type and an
 * upload id, and buildParams sends all six. The response has no fields beyond BaseBean.
 */
package yusi.network.impl;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

public class RequestPublishState extends ApiRequest<RequestPublishState.DataBean> {


    private String content;
    /**
     * Latitude and longitude are kept as strings and passed through unchanged.
     */
    private String lat;

    private String mlong;//经度
    private String position;

    private int type;

    /**
     * Sent as upload_id; it stays 0 if setPublishParams was never called.
     */
    private int uploadId;

    public void setPublishParams(String content, String lat, String mlong, String position, int type, int uploadId) {
        this.content = content;
        this.lat = lat;
        this.mlong = mlong;
        this.position = position;
        this.type = type;
        this.uploadId = uploadId;
    }


    @Override
    protected String getUrl() {
        return "https://api.courses.example/?urlparam=mobile4000/posts/add";
    }


    @Override
    protected RequestParams buildParams() {
        final RequestParams params = super.buildParams();
        params.put("content", content);
        params.put("type", type);
        params.put("upload_id", uploadId);
        // The position label goes out under the key positon exactly as written, so renaming that
        // key changes what is sent.
        params.put("positon", position);
        params.put("mlong", mlong);
        params.put("lat", lat);

        return params;
    }


    public class DataBean extends BaseBean {


    }
}
