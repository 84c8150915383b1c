/*
 * Sends a password reset. setCredentials stores the user name, new password and code, and
 * buildParams adds them under username, new_pwd and code. The reply carries only the base fields.
 */
package yusi.network.impl;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

/**
 * 找回密码
 */
public class RequestFindPass extends ApiRequest<RequestFindPass.StructBean>{
    private String username;
    private String newPwd;
    private String code;

    /**
     * All three values are read when the parameters are built, so set them first.
     */
    public void setCredentials(String username, String newPwd, String code) {
        this.username = username;
        this.newPwd = newPwd;
        this.code = code;
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams params = super.buildParams();
        params.put("username", username);
        params.put("new_pwd", newPwd);
        params.put("code", code);
        return params;
    }

    @Override
    protected String getUrl() {
        return "https://api.example/?urlparam=user/register/findpwd";
    }

    public class StructBean extends BaseBean {

    }
}
