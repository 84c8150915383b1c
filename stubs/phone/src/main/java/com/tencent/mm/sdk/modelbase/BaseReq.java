/* Stand-in for the WeChat SDK's BaseReq: a request sent to WeChat. */
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt("wx_command", getType());
        bundle.putString("wx_transaction", transaction);
    }
}
