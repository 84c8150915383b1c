/*
 * Submits extra information about a live session: setLiveInfo stores the room id, course id,
 * channel id and stream address, and buildParams sends them as crid, csid, channel_id and
 * live_url. The reply bean adds no fields to BaseBean.
 */
package yusi.network.impl;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

public class RequetComitLiveInfo extends ApiRequest<RequetComitLiveInfo.StructBean> {

    private String crid;
    private String csid;
    private String channelId;
    private String liveUrl;

    /**
     * All four values should be set before sending; any left unset stay null.
     */
    public void setLiveInfo(String crid, String csid, String channelId, String liveUrl) {
        this.crid = crid;
        this.csid = csid;
        this.channelId = channelId;
        this.liveUrl = liveUrl;
    }
    
    
    public class StructBean extends BaseBean {
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams param = super.buildParams();
        param.put("crid", crid);
        param.put("csid", csid);
        param.put("channel_id", channelId);
        param.put("live_url", liveUrl);
        return param;
    }

    @Override
    protected String getUrl() {
        return "http://edu.yusi.tv/?urlparam=mobile4000/live/subadditional";
    }

}
