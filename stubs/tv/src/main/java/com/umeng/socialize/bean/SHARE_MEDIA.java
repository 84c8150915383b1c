/* Stand-in for Umeng social's SHARE_MEDIA on the TV: the share platforms the app names. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE
}
