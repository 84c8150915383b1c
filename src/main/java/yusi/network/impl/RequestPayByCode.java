/*
 * Submits a code-based payment for a grade item. The four identifiers stored by setPayParams go
 * out as eid, sid, lid and code, and the response has no fields beyond BaseBean.
 */
package yusi.network.impl;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

public class RequestPayByCode extends ApiRequest<RequestPayByCode.StructBean> {
    public class StructBean extends BaseBean {
    }

    private String eid;
    private String sid;
    private String lid;
    private String code;

    /**
     * Call this before the request builds its parameters; until then all four values are null and
     * are still put.
     */
    public void setPayParams(String eid, String sid, String lid, String code) {
        this.eid = eid;
        this.sid = sid;
        this.lid = lid;
        this.code = code;
    }

    @Override
    protected String getUrl() {
        return "https://api.courses.example//?urlparam=mobile4010/grade/paybycode";
    }

    @Override
    protected RequestParams buildParams() {
        final RequestParams params = super.buildParams();
        //eid 课程或单级id sid 场次id lid 等级id code 验证码
        params.put("eid", eid);
        params.put("sid", sid);
        params.put("lid", lid);
        params.put("code", code);

        return params;
    }
}
