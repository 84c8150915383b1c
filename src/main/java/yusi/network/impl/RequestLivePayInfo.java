/*
 * Fetches payment information for a live room and chosen courses. setLiveCourses keeps the room id
 * and joins the course ids into a comma-separated string, and buildParams sends both as crid and
 * csids; applyBundle reads nothing.
 */
package yusi.network.impl;

import android.os.Bundle;

import java.util.ArrayList;

import yusi.network.base.RequestParams;

public class RequestLivePayInfo extends BasePayInfo {

    public String liveId;
    public String csIds;

    public RequestLivePayInfo() {
        super();
        csIds = "";
    }

    public void setLiveCourses(String liveId, ArrayList<String> csIds) {
        this.liveId = liveId;
        // On a fresh request, ids ["7","9"] become "7,9", built onto the empty string set by the
        // constructor.
        for (int i = 0; i < csIds.size(); i++) {
            if (i == csIds.size() - 1) {
                this.csIds += csIds.get(i);
            } else {
                this.csIds += csIds.get(i) + ",";
            }
        }
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams param = super.buildParams();
        param.put("crid", liveId);
        param.put("csids", csIds);
        return param;
    }

    @Override
    public void applyBundle(Bundle params) {

    }

    @Override
    protected String getUrl() {
        return "http://edu.yusi.tv/?urlparam=mobile4000/shop/payinfo";
    }

}
