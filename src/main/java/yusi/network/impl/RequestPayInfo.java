/*
 * Fetches payment information for the id taken from the Bundle's "id" key.
 */
package yusi.network.impl;

import android.os.Bundle;

import yusi.network.base.RequestParams;

public class RequestPayInfo extends BasePayInfo {
    private String payId;

    @Override
    public void applyBundle(Bundle params) {
        payId = params.getString("id");
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams param = super.buildParams();
        // A null id, from a missing key or no applyBundle call, means no "id" parameter is sent.
        if (payId != null) {
            param.put("id", payId);
        }
        return param;
    }

    @Override
    protected String getUrl() {
        return "http://edu.yusi.tv/?urlparam=pay/mobile3/payinfo";
    }

}
