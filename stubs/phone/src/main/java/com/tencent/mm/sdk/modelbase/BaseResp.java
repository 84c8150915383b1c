/* Stand-in for the WeChat SDK's BaseResp: WeChat's answer, with its error code and text. */
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

/**
 * Its bundle keys (wx_*) differ from the WeChat SDK's own _wxapi_-prefixed keys.
 */
public abstract class BaseResp {
    public static final int ERR_OK = 0;
    public static final int ERR_USER_CANCEL = -2;
    public static final int ERR_AUTH_DENIED = -4;

    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt("wx_command", getType());
        bundle.putInt("wx_errcode", errCode);
        bundle.putString("wx_errstr", errStr);
        bundle.putString("wx_transaction", transaction);
    }

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt("wx_errcode");
        errStr = bundle.getString("wx_errstr");
        transaction = bundle.getString("wx_transaction");
    }
}
