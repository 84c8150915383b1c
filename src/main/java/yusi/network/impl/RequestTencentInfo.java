/*
 * Fetches Tencent account data (sig, tid, uid and pwd) using the base parameters. Once the bean is
 * loaded, it copies the sig into the shared UserSession.
 */
package yusi.network.impl;

import yusi.live.session.UserSession;
import yusi.network.base.ApiRequest;
import yusi.network.bean.BaseBean;

public class RequestTencentInfo extends ApiRequest<RequestTencentInfo.StructBean> {
    private String csid;

    public void onError(String csid) {
        this.csid = csid;
    }

    @Override
    protected void onBeanLoaded(boolean success, StructBean bean) {
        super.onBeanLoaded(success, bean);
        // Runs after the base handling, whatever the success flag, and reads bean.datas.sig
        // directly.
        UserSession.getInstance().setTencentSig(bean.datas.sig);
    }

    @Override
    protected String getUrl() {
        return "http://api.courses.example/?urlparam=mobile4000/user/getencentinfo";
    }

    public class StructBean extends BaseBean {

        public DataBean datas;

        public class DataBean {
            public String sig;
            public String tid;
            public String uid;
            public String pwd;
        }
    }
}
