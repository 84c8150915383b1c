/*
 * Builds the user check-order request. The order id comes from setOrderId or from the bundle's
 * "id" string and is sent as ID with the base pay-info parameters.
 */
package yusi.network.impl;

import android.os.Bundle;

import yusi.network.base.RequestParams;

public class CheckUserOrder extends  BasePayInfo {



    private  String orderId;

    public void setOrderId(String code) {
        orderId =code;
        
    }

    @Override
    public void applyBundle(Bundle bundle) {
        this.orderId = bundle.getString("id");
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams params = super.buildParams();
        // A null id is left out rather than sent.
        if (orderId != null){
            params.put("ID",orderId);
        }
        return  params;
    }

    @Override
    protected String getUrl() {
        return "https://school.example/?urlparam=mobile3052/user/checkorder";
    }
}
