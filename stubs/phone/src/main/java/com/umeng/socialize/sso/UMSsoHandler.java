/*
 * Stand-in for Umeng social's UMSsoHandler: a platform sign-in handler registered with the share
 * SDK. No platform client exists on this host, so an authorize callback changes nothing.
 */
package com.umeng.socialize.sso;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class UMSsoHandler {
    static final List<UMSsoHandler> registered = new ArrayList<>();

    protected final Context context;
    protected final String appId;
    protected final String appKey;
    private final int requestCode;

    protected UMSsoHandler(Context context, String appId, String appKey, int requestCode) {
        this.context = context;
        this.appId = appId;
        this.appKey = appKey;
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void addToSocialSDK() {
        registered.add(this);
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
