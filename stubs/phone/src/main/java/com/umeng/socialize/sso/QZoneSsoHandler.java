/* Stand-in for Umeng social's QZoneSsoHandler. */
package com.umeng.socialize.sso;

public class QZoneSsoHandler extends UMSsoHandler {
    public QZoneSsoHandler(android.app.Activity activity, String appId, String appKey) {
        super(activity, appId, appKey, 5657);
    }
}
