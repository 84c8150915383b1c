/*
 * Looks up one examinee's personal record by eid. setEid stores the id and buildParams adds it to
 * the base parameters. The reply's datas object holds the identity, contact and photo fields.
 */
package yusi.network.impl;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

public class RequestFindExaminee extends ApiRequest<RequestFindExaminee.StructBean>{
    private String eid;

    /**
     * Call this before the request parameters are built, since buildParams reads the field at that
     * time and it starts as null.
     */
    public void setEid(String eid) {
        this.eid = eid;
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams params = super.buildParams();
        params.put("eid", eid);
        return params;
    }


    @Override
    protected String getUrl() {
        return "http://api.example//?urlparam=mobile4001/grade/examineeinfo";

    }

    public class StructBean extends BaseBean {
        public DataBean datas;

        public class DataBean {
            public String ctid;
            public String eid;
            public String truename;
            public String idcard;
            public String ethnic;
            public String sex;
            public String birthday;
            public String phone;
            public String address;
            public String postcode;
            public String nationality;
            public String photo;
            public String cardphoto;


        }
    }
}
