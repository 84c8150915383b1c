/*
 * Posts a schedule info string and maps the reply to a list of Csid entries, each holding one csid
 * string.
 */
package yusi.network.impl;

import java.util.List;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

public class RequestAddPart extends ApiRequest<RequestAddPart.StructBean> {

    /**
     * Package-private, and set through onError.
     */
    String scheduleInfo;

    @Override
    protected RequestParams buildParams() {
        RequestParams params = super.buildParams();
        params.put("info", scheduleInfo);
        return params;
    }

    public static class StructBean extends BaseBean {


        public List<Csid> datas;

        public static class Csid {
            public String csid;
        }
    }

    /**
     * A null argument is replaced by an empty string, so buildParams always has a non-null info
     * value; onError(null) sends an empty info.
     */
    public void onError(String s) {
        if (s == null) {
            scheduleInfo = "";
        } else {
            scheduleInfo = s;
        }
    }

    @Override
    protected String getUrl() {
        return "http://api.example//?urlparam=mobile4000/course/scheduleincreasemore";
    }
}
