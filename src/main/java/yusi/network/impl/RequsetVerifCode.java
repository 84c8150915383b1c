/*
 * Asks the server for an SMS verification code: setPhone and setAuthCode store the phone number
 * and auth code, and buildParams sends them with a fresh random serial.
 */
package yusi.network.impl;

import java.util.Random;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

/**
 * 获取短信验证码
 */
public class RequsetVerifCode extends ApiRequest<RequsetVerifCode.StructBean> {

    public class StructBean extends BaseBean {
        public String code;
    }

    private String phone;
    private String authCode;
    private int serial;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    private StructBean response;


    @Override
    protected RequestParams buildParams() {
        // nextInt(899999) gives 0 to 899998, so serial always falls between 100000 and 999998, a
        // six-digit number.
        serial = new Random().nextInt(899999) + 100000; //每次请求生成新的随机序列号
        RequestParams param = super.buildParams();
        param.put("serial", serial);
        param.put("phone", phone);
        param.put("auth_code", authCode);
        return param;
    }

    @Override
    protected String getUrl() {
        return "https://edu.yusi.tv/?urlparam=user/register/verifycode";
    }

}
