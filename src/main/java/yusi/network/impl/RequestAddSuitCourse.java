/*
 * Posts a title and maps the reply to StructBean with an int cid. When the reply is handled, it
 * also saves the returned PHPSESSID as the user session id and sets login type 1.
 */
package yusi.network.impl;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;
import media.util.AppSettings;

public class RequestAddSuitCourse extends ApiRequest<RequestAddSuitCourse.StructBean> {


    public class StructBean extends BaseBean {
        public int cid;
    }

    private String title;

    /**
     * Only stores the title for buildParams; the request is not started here.
     */
    public void onError(String title) {
        this.title = title;
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams params = super.buildParams();
        params.put("title", title);
        return params;
    }

    /**
     * Runs after the base handling, whatever the value of success, and then writes
     * result.PHPSESSID and login type 1 into AppSettings.
     */
    @Override
    protected void onBeanLoaded(boolean success, StructBean result) {
        super.onBeanLoaded(success, result);
        AppSettings.setSessionIdUser(result.PHPSESSID);
        AppSettings.setLoginType(1);
    }

    @Override
    protected String getUrl() {
        return "http://api.example//?urlparam=mobile4000/course/caseincrease";
    }

}
