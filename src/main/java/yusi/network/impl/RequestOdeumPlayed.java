/*
 * Reports that one odeum video was played, together with a flower count. The response has no
 * fields beyond BaseBean.
 */
package yusi.network.impl;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

public class RequestOdeumPlayed extends ApiRequest<RequestOdeumPlayed.StructBean> {

    /**
     * These fields are public, so callers can set them directly as well as through the setters.
     */
    public String vid;
    public int flowerNum;

    @Override
    protected String getUrl() {
        return "https://api.courses.example//?urlparam=mobile4006/odeum/played";
    }

    public void setVid(String vid){
        this.vid=vid;
    }

    public void setFlowerNum(int flowerNum){
        this.flowerNum=flowerNum;
    }

    @Override
    protected RequestParams buildParams() {
        final RequestParams params=super.buildParams();
        params.put("vid",vid);
        // Both values are always sent. If setFlowerNum was never called, flower_num goes out as 0.
        params.put("flower_num",flowerNum);
        return params;
    }

    public class StructBean extends BaseBean{

    }
}
