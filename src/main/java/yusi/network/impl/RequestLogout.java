/*
 * Calls the server logout endpoint. When a result bean arrives, it clears the stored user session
 * id and the UserSession, then posts a LoginUtil.LoginReserved event on the default EventBus.
 */
package yusi.network.impl;

import yusi.live.session.UserSession;
import yusi.network.base.ApiRequest;
import yusi.network.bean.BaseBean;
import media.util.AppSettings;
import media.util.LoginUtil;

public class RequestLogout extends ApiRequest<RequestLogout.DataBean> {

    class DataBean extends BaseBean {

    }

    @Override
    public void load() {
        // Loading is left entirely to the base request.
        super.load();
    }

    @Override
    protected void onBeanLoaded(boolean success, DataBean output) {
         super.onBeanLoaded(success, output);

        AppSettings.clearSessionIdUser();
        //update user session
        UserSession.getInstance().clear();
        // The event is posted only after both the session id and UserSession are cleared, so
        // subscribers already see the logged-out state.
        de.greenrobot.event.EventBus.getDefault().post(new LoginUtil.LoginReserved());
    }

    //---------------------------------

    @Override
    protected String getUrl() {
        return "http://api.campus.example/?urlparam=user/login/unlogin";
    }
}
