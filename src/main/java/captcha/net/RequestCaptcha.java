package captcha.net;

import yusi.network.ApiUrls;
import yusi.network.base.ApiRequest;
import yusi.network.bean.BaseBean;

/**
 * Asks for a slide-puzzle captcha before an SMS code is sent: returnMsg is the token the code
 * request signs, returnImg the puzzle picture.
 */
public class RequestCaptcha extends ApiRequest<RequestCaptcha.StructBean> {

    @Override
    protected String getUrl() {
        return ApiUrls.captchaCode;
    }

    public class StructBean extends BaseBean {
        public String returnImg;
    }
}
