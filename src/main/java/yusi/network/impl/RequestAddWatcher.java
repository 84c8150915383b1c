/*
 * Sends a watcher-add call for one target: the id given to the constructor is kept and added as
 * "id" to the inherited parameters each time buildParams runs.
 */
package yusi.network.impl;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;

public class RequestAddWatcher extends ApiRequest {
    
    private String targetId;

    public RequestAddWatcher(String id) {
        targetId = id;
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams param = super.buildParams();
        param.put("id", targetId);
        return param;
    }
    
    @Override
    protected String getUrl() {
        return "http://edu.yusi.tv/?urlparam=user/android/addwatcher";
    }

}
