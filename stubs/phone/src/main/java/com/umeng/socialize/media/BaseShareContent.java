/* Stand-in for Umeng social's share content base: text, link, title, image and media of a post. */
package com.umeng.socialize.media;

public class BaseShareContent {
    protected String shareContent;
    protected String targetUrl;
    protected String title;
    protected UMImage shareImage;
    protected Object shareMedia;

    public void setShareContent(String text) {
        shareContent = text;
    }

    public void setTargetUrl(String url) {
        targetUrl = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShareImage(UMImage image) {
        shareImage = image;
    }

    public void setShareMedia(UMVideo media) {
        shareMedia = media;
    }
}
