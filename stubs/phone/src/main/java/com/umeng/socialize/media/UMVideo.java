/* Stand-in for Umeng social's UMVideo: a video link to share, with a thumbnail. */
package com.umeng.socialize.media;

public class UMVideo {
    public final String url;
    private UMImage thumb;

    public UMVideo(String url) {
        this.url = url;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
