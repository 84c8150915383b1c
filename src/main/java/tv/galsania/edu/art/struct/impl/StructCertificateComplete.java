/*
 * Submits certification details. setInfo stores name, area, phone and intro, and getParams renames
 * them to the keys realname, area, mobile_phone and desc.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

/**
 * 填写企业认证资料
 */
public class StructCertificateComplete extends StructBase {

    private String name;
    private String area;
    private String phone;
    private String intro;

    /**
     * Must be called before the request is sent. Until then all four fields are null, and they are
     * passed to put as null.
     */
    public void setInfo(String name, String area, String phone, String intro) {
        this.name = name;
        this.area = area;
        this.phone = phone;
        this.intro = intro;
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.CERTIFICATE_COMPLETE;
    }

    @Override
    protected RequestParams getParams() {
        RequestParams params = super.getParams();
        params.put("realname", name);
        params.put("area", area);
        params.put("mobile_phone", phone);
        params.put("desc", intro);
        return params;
    }
}
