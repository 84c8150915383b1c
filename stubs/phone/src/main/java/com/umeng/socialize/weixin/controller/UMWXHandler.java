/* Stand-in for Umeng social's UMWXHandler: the WeChat share handler, for chats or for Moments. */
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {
    private boolean toCircle;

    public UMWXHandler(Context context, String appId, String appSecret) {
        super(context, appId, appSecret, 10086);
    }

    public void setToCircle(boolean toCircle) {
        this.toCircle = toCircle;
    }
}
