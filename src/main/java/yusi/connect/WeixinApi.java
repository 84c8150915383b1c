package yusi.connect;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * The app's link to WeChat: the API handle, and the listeners that WeChat's answers (delivered to
 * wxapi.WXPayEntryActivity) are handed to, one for sign-in and one for pay.
 */
public class WeixinApi {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    public interface ResponseListener {
        void onResp(BaseResp resp);
    }

    private static ResponseListener authListener;
    private static ResponseListener payListener;

    public static IWXAPI createApi(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID);
        api.registerApp(APP_ID);
        return api;
    }

    /**
     * Asks WeChat to sign the user in; the answer (an auth code, or a refusal) goes to listener.
     */
    public static boolean sendAuth(Context context, ResponseListener listener) {
        authListener = listener;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login";
        return createApi(context).sendReq(req);
    }

    public static void setAuthListener(ResponseListener listener) {
        authListener = listener;
    }

    public static ResponseListener getAuthListener() {
        return authListener;
    }

    public static void setPayListener(ResponseListener listener) {
        payListener = listener;
    }

    public static ResponseListener getPayListener() {
        return payListener;
    }
}
