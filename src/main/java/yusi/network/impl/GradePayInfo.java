/*
 * Requests grade pay info for one exercise. applyBundle copies the lid, sid and eid strings from
 * the bundle, and buildParams sends them under the same keys with the base pay-info parameters.
 */
package yusi.network.impl;

import android.os.Bundle;

import yusi.network.base.RequestParams;

public class GradePayInfo extends BasePayInfo {

    private String lessonId;
    private String sectionId;
    private String exerciseId;



    @Override
    protected RequestParams buildParams() {
        RequestParams params = super.buildParams();
        // applyBundle must run before this for the three ids to hold values.
        params.put("lid",lessonId);
        params.put("sid",sectionId);
        params.put("eid",exerciseId);
        return params;
    }

    @Override
    public void applyBundle(Bundle bundle) {
        this.lessonId = bundle.getString("lid");
        this.sectionId = bundle.getString("sid");
        this.exerciseId = bundle.getString("eid");
    }

    @Override
    protected String getUrl() {
        return "https://school.example/?urlparam=mobile4001/grade/payinfo";
    }
}
