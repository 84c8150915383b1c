/*
 * Keeps the whole Bundle from setParams and reads it only when parameters are built. Its long "id"
 * is sent as gid and its int "num" as pnum to PAY_INFO_MASTER. Missing keys read as 0, so they are
 * sent as 0 rather than left out.
 */
package tv.galsania.edu.art.struct.impl;

import android.os.Bundle;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.util.ApiUrls;

/**
 * 【用户】为发起支付整理信息（大师课）     #以获得付款信息,并获取预生成订单号
 */
public class StructPayInfoMaster extends BasePayInfo {

    private Bundle bundle;

    @Override
    public void setParams(Bundle args) {
        bundle = args;
    }

    @Override
    protected RequestParams getParams() {
        RequestParams params = super.getParams();
        if (bundle != null) {
            params.put("gid", bundle.getLong("id"));
            params.put("pnum", bundle.getInt("num"));
        }
        return params;
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.PAY_INFO_MASTER;
    }
}
