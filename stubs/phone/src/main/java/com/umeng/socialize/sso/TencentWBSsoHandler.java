/* Stand-in for Umeng social's TencentWBSsoHandler. */
package com.umeng.socialize.sso;

public class TencentWBSsoHandler extends UMSsoHandler {
    public TencentWBSsoHandler() {
        super(null, null, null, 5660);
    }
}
