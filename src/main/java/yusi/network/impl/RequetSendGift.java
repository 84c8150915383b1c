/*
 * Sends gifts in a live room: setGift stores the room, gift id, count and owner uid, and
 * buildParams sends all four. The reply carries a double named jingbi.
 */
package yusi.network.impl;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

public class RequetSendGift extends ApiRequest<RequetSendGift.StructBean> {

    public class StructBean extends BaseBean {
        public double jingbi;
    }

    private String crid;
    private String gdid;
    private String ownerUid;
    private int num;
    
    /**
     * getGdid and getNum expose the last values passed to setGift.
     */
    public String getGdid() {
        return gdid;
    }

    public int getNum() {
        return num;
    }

    public void setGift(String crid, String gdid, int num, String ownerId) {
        this.crid = crid;
        this.gdid = gdid;
        this.num = num;
        this.ownerUid = ownerId;
        // The inherited reset() runs after the new gift values are stored.
        reset();
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams param = super.buildParams();
        param.put("gdid", gdid);
        param.put("num", num);
        param.put("crid", crid);
        param.put("owner_uid", ownerUid);
        return param;
    }


    @Override
    protected String getUrl() {
        return "http://edu.yusi.tv/?urlparam=mobile4000/gift/giftgiving";
    }

}
