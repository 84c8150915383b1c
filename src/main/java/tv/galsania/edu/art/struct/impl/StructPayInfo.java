/*
 * Reads the goods id from the Bundle key "id" in setParams and sends it as "id" to PAY_INFO. The
 * rest of the request and the reply handling come from BasePayInfo. If the Bundle has no such key,
 * getString returns null and the id is left out.
 */
package tv.galsania.edu.art.struct.impl;

import android.os.Bundle;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.util.ApiUrls;

/**
 * 【用户】为发起支付整理信息（乐器教育课）
 * #以获得付款信息,并获取预生成订单号
 */
public class StructPayInfo extends BasePayInfo {

    private String mGoodsId;

    @Override
    public void setParams(Bundle args) {
        mGoodsId = args.getString("id");
    }

    @Override
    protected String getRequestUrl() {
        //【用户】为发起支付整理信息（乐器教育课） #以获得付款信息,并获取预生成订单号
        return ApiUrls.PAY_INFO;
    }

    @Override
    protected RequestParams getParams() {
        RequestParams params = super.getParams();
        if (mGoodsId != null) {
            params.put("id", mGoodsId);
        }
        return params;
    }

}
