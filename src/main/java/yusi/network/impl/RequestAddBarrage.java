/*
 * Posts one barrage message to the server. setBarrage stores the id, text and timestamp, and
 * buildParams adds them to the inherited parameters when the request is sent, so setBarrage must
 * run first.
 */
package yusi.network.impl;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;

public class RequestAddBarrage extends ApiRequest {

    private String barrageId;
    private String content;
    private int timestamp;

    public void setBarrage(String barrageId, String content, int timestamp) {
        this.barrageId = barrageId;
        this.content = content;
        this.timestamp = timestamp;
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams param = super.buildParams();
        param.put("id", barrageId);
        // obj_type is always sent as 4 for this request, whatever the barrage.
        param.put("obj_type", 4);
        param.put("content", content);
        param.put("ts", timestamp);
        return param;
    }

    @Override
    protected String getUrl() {
        return "http://edu.yusi.tv/?urlparam=barrage/index/add";
    }

}
