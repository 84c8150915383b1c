/*
 * Creates a master-class order from a Bundle: applyBundle reads the group id (long), head count
 * (int) and signup data, and buildParams sends them as gid, pnum and psignup with a fixed comefrom
 * tag.
 */
package yusi.network.impl;

import android.os.Bundle;

import yusi.network.base.RequestParams;

/**
 * 大师课下单
 */
public class RequestCreateMasterOrder extends BaseCreateOrder {
    private long groupId;
    private int personNum;
    private String signupData;

    @Override
    public void applyBundle(Bundle params) {
        groupId = params.getLong("id");
        personNum = params.getInt("num");
        signupData = params.getString("data");
        // The inherited reset() runs only after all three fields are set.
        reset();
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams param = super.buildParams();
        param.put("gid", groupId);
        param.put("pnum", personNum);
        param.put("psignup", signupData);
        param.put("comefrom", "android_yusiketang");
        return param;
    }

    @Override
    protected String getUrl() {
        return "http://edu.yusi.tv/?urlparam=mobile3053/master/addorder";
    }

}
