/*
 * Creates a grade order: applyBundle copies the lid, sid and eid strings out of the Bundle, and
 * buildParams adds them under the same keys to the parent's parameters, so applyBundle must be
 * called before the request is sent.
 */
package yusi.network.impl;

import android.os.Bundle;

import yusi.network.base.RequestParams;

public class RequestCreateGradeOrder extends BaseCreateOrder {
    private String levelId;
    private String stageId;
    private String examId;


    @Override
    protected RequestParams buildParams() {
        RequestParams params = super.buildParams();
        params.put("lid", levelId);
        params.put("sid", stageId);
        params.put("eid", examId);
        return params;
    }

    @Override
    public void applyBundle(Bundle params) {
        // A missing Bundle key leaves the matching field null.
        this.levelId = params.getString("lid");
        this.stageId = params.getString("sid");
        this.examId = params.getString("eid");
    }

    @Override
    protected String getUrl() {
        return "http://edu.yusi.tv/?urlparam=mobile4001/grade/addorder";

    }
}
