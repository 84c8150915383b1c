/*
 * Sends an edited examinee record to the grade edit endpoint. setExamineeInfo stores all thirteen
 * values in fields, and buildParams adds them to the parameters from the base class. Two images go
 * up as file parameters. The response is read into an empty StructBean, so only its base fields
 * carry information.
 */
package yusi.network.impl;

import java.io.File;
import java.io.FileNotFoundException;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

public class RequestUpdateExaminee extends
        ApiRequest<RequestUpdateExaminee.StructBean> {

    private String eid;
    private String truename;
    private String phone;
    private String idcard;
    private int sex;
    private String nationality;
    private String ethnic;
    private File photo;
    private File cardPhoto;
    private String birthday;
    private String address;
    private int ctid;
    private String postcode;

    /**
     * Call this before the parameters are built. Every field is overwritten, so no value from an
     * earlier call carries into the next request.
     */
    public void setExamineeInfo(String eid, String truename, String phone,
                                String idcard, int sex, String nationality, String ethnic,
                                File photo, File cardPhoto, String birthday, String address, int ctid, String postcode) {
        this.eid = eid;
        this.truename = truename;
        this.phone = phone;
        this.idcard = idcard;
        this.sex = sex;
        this.nationality = nationality;
        this.ethnic = ethnic;
        this.photo = photo;
        this.cardPhoto = cardPhoto;
        this.birthday = birthday;
        this.address = address;
        this.ctid = ctid;
        this.postcode = postcode;
    }

    @Override
    protected String getUrl() {
        return "http://api.service.example//?urlparam=mobile4001/grade/editexaminee";
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams params = super.buildParams();
        params.put("truename", truename);
        params.put("phone", phone);
        params.put("idcard", idcard);
        params.put("sex", sex);
        params.put("nationality", nationality);
        params.put("ethnic", ethnic);
        params.put("eid", eid);

        // Each file put has its own try block. If the photo throws FileNotFoundException, the
        // exception is printed and the card photo and remaining fields are still added. The
        // request then goes out without the file that failed.
        try {
            params.put("photo", photo);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        try {
            params.put("cardphoto", cardPhoto);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        params.put("birthday",birthday);
        params.put("address",address);
        // A ctid of 0 counts as unset and the parameter is left out; any other value, such as 12,
        // is sent.
        if(ctid!=0)
            params.put("ctid",ctid);
        params.put("postcode",postcode);
        return params;
    }

    public class StructBean extends BaseBean {
    }
}
