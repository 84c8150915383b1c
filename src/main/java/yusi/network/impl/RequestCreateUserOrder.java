/*
 * Creates a user order for one item: applyBundle keeps the Bundle's "id" string, and buildParams
 * sends it as "id" together with a fixed comefrom value.
 */
package yusi.network.impl;

import android.os.Bundle;

import yusi.network.base.RequestParams;

public class RequestCreateUserOrder extends BaseCreateOrder {

    private String itemId;

    @Override
    public void applyBundle(Bundle params) {
        itemId = params.getString("id");
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams param = super.buildParams();
        param.put("id", itemId);
        param.put("comefrom", "android_yusiketang");
        return param;
    }

    @Override
    protected String getUrl() {
        return "http://edu.yusi.tv/?urlparam=mobile3052/user/addorder";
    }

}
