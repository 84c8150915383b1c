/*
 * Fetches one student's details from STUDENT_INFO by eid and keeps the bean in mBean. Its datas
 * field holds the name, photo, address, sex, birthday, id card and phone. setId must be called
 * before the request is built.
 */
package tv.galsania.edu.art.struct.impl;

import java.io.Serializable;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.util.ApiUrls;

public class StructStudentInfo extends StructBase {

    /**
     * DataBean.sex is a String, so these int codes must be converted before they can be compared
     * with it.
     */
    public static final int SEX_MALE = 1;
    public static final int SEX_FEMALE = 2;

    private String mEid;
    public StructBean mBean;

    public void setId(String eid) {
        mEid = eid;
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.STUDENT_INFO;
    }

    @Override
    protected RequestParams getParams() {
        RequestParams p = super.getParams();
        p.put("eid", mEid);
        return p;
    }

    @Override
    protected void onGetBean(Object bean) {
        mBean = (StructBean) bean;
    }

    @Override
    protected Class<?> getBeanClass() {
        return StructBean.class;
    }

    public static class StructBean extends StructBase.BaseBean {

        public DataBean datas;

        public static class DataBean implements Serializable {
            public String eid;
            public String ctid;
            public String truename;
            public String photo;
            public String address;
            public String sex;
            public String ethnic;
            public String birthday;
            public String nationality;
            public String idcard;
            public String phone;
        }

    }

}
