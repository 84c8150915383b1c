/* Stand-in for Umeng social's UMQQSsoHandler. */
package com.umeng.socialize.sso;

public class UMQQSsoHandler extends UMSsoHandler {
    public UMQQSsoHandler(android.app.Activity activity, String appId, String appKey) {
        super(activity, appId, appKey, 5658);
    }
}
