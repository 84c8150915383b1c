/*
 * Sends the VIP product id as the upper-case "ID" parameter to PAY_INFO_VIP. The id comes from
 * setId or from the Bundle key "id" in setParams, whichever ran last, and a null id leaves the
 * parameter out.
 */
package tv.galsania.edu.art.struct.impl;

import android.os.Bundle;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.util.ApiUrls;

/**
 * 【用户】为发起支付整理信息（VIP会员）#以获得付款信息,并获取预生成订单号
 */
public class StructPayInfoVip extends BasePayInfo {

    private String mId;

    public void setId(String id) {
        mId = id;
    }

    @Override
    public void setParams(Bundle args) {
        mId = args.getString("id");
    }

    @Override
    protected RequestParams getParams() {
        RequestParams params = super.getParams();
        if (mId != null) {
            params.put("ID", mId);
        }
        return params;
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.PAY_INFO_VIP;
    }
}
