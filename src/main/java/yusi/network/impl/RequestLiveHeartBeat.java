/*
 * Sends a live-session status. setParams stores a number, a hand state, a csid and a file name,
 * and buildParams sends them as csid, number, hand_state and fileName. The reply is read only into
 * the base fields.
 */
package yusi.network.impl;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

public class RequestLiveHeartBeat extends ApiRequest<RequestLiveHeartBeat.StructBean>{

    private int number;
    private int handState;
    private int csid;
    private String fileName;

    /**
     * Set all four together before each send; the int fields default to 0.
     */
    public void setParams(int number, int handState, int csid, String fileName) {
        this.number = number;
        this.handState = handState;
        this.csid = csid;
        this.fileName = fileName;
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams params = super.buildParams();
        params.put("csid", csid);
        params.put("number", number);
        params.put("hand_state", handState);
        params.put("fileName", fileName);
        return params;
    }

    @Override
    protected String getUrl() {
        return "http://api.example/?urlparam=mobile4000/live/heartbeat";
    }

    public class StructBean extends BaseBean {

    }
}
