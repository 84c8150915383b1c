/*
 * Builds the group check-order request. The bundle's long "id" is sent as gid and its int "num" as
 * pnum, on top of the base pay-info parameters.
 */
package yusi.network.impl;

import android.os.Bundle;

import yusi.network.base.RequestParams;

public class CheckGroupOrder extends BasePayInfo {


    private Bundle bundle;

    @Override
    public void applyBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams params = super.buildParams();
        // With no bundle applied, only the base parameters are sent.
        if (bundle != null){
            params.put("gid", bundle.getLong("id"));
                params.put("pnum",bundle.getInt("num"));
        }

        return  params;
    }

    @Override
    protected String getUrl() {
        return "https://school.example/?urlparam=mobile3053/master/checkorder";
    }
}
