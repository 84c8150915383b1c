/*
 * Creates a goods order: applyBundle reads the goods id from the Bundle key "id", and buildParams
 * sends it as goods_id alongside the parent's order parameters.
 */
package yusi.network.impl;

import android.os.Bundle;
import android.util.Log;

import yusi.network.base.RequestParams;

public class RequestCreateGoodsOrder extends BaseCreateOrder {

    private String goodsId;

    @Override
    public void applyBundle(Bundle params) {
        goodsId = params.getString("id");
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams param = super.buildParams();
        // Logs the id being sent, which is null if applyBundle has not run or the Bundle had no
        // "id".
        Log.i("aaaaaaaaaaaa", "mGoodsId add:" + goodsId);
        param.put("goods_id", goodsId);
        return param;
    }

    @Override
    protected String getUrl() {
        return "http://edu.yusi.tv/?urlparam=mobile4006/allonlypayorder/addorder";
    }

}
