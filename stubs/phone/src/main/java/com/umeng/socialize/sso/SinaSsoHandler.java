/* Stand-in for Umeng social's SinaSsoHandler. */
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
    public SinaSsoHandler() {
        super(null, null, null, 5659);
    }
}
