/* Stand-in for Umeng social's SinaShareContent: also carries the app's web site. */
package com.umeng.socialize.media;

public class SinaShareContent extends BaseShareContent {
    private String appWebSite;

    public void setAppWebSite(String url) {
        appWebSite = url;
    }
}
