package yusi.network.impl;

import java.io.File;
import java.io.FileNotFoundException;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

public class RequestAddExaminee extends ApiRequest<RequestAddExaminee.StructBean> {

    private String truename;
    private String phone;
    private String idCard;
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
     * Values are stored as given, with no checks, so null strings or files reach buildParams
     * unchanged.
     */
    public void setExaminee(String truename, String phone, String idCard, int sex, String nationality, String ethnic,
                            File photo, File cardPhoto, String birthday, String address, int ctid, String postcode) {
        this.truename = truename;
        this.phone = phone;
        this.idCard = idCard;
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
    protected RequestParams buildParams() {
        RequestParams params = super.buildParams();
        params.put("truename", truename);
        params.put("phone", phone);
        params.put("idcard", idCard);
        params.put("sex", sex);
        params.put("nationality", nationality);
        params.put("ethnic", ethnic);


        // Each file is put in its own try block. A FileNotFoundException for photo is printed, and
        // cardphoto and the remaining text fields are still added. buildParams returns the params
        // whether or not the files could be opened.
        try {
            params.put("photo", photo, "image/*");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        try {
            params.put("cardphoto", cardPhoto, "image/*");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // These fields are added after both file attempts, whatever their outcome.
        params.put("birthday", birthday);
        params.put("address", address);
        params.put("ctid", ctid);
        params.put("postcode", postcode);

        return params;
    }


    public class StructBean extends BaseBean {

    }

    @Override
    protected String getUrl() {
        return "https://api.example//?urlparam=mobile4001/grade/addexaminee";
    }
}
