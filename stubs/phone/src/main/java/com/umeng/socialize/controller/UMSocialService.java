/*
 * Stand-in for Umeng social's UMSocialService: keeps the content set for each platform and posts
 * it. The only share client on this host is the WeChat stand-in: a post to WeChat or Moments
 * completes with the SDK's success code 200 when WeChat is signed in (the system property
 * wechat.account names an account); any other post reports a failed completion (status NO_CLIENT).
 */
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UMSocialService {
    public static final int NO_CLIENT = 40000;

    private final String descriptor;
    private final SocializeConfig config = new SocializeConfig();
    private final Map<Class<?>, BaseShareContent> contents = new HashMap<>();

    UMSocialService(String descriptor) {
        this.descriptor = descriptor;
    }

    public SocializeConfig getConfig() {
        return config;
    }

    public void setShareMedia(BaseShareContent content) {
        contents.put(content.getClass(), content);
    }

    public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        config.listeners.add(listener);
        listener.onStart();
        String account = System.getProperty("wechat.account");
        boolean weixin = platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE;
        listener.onComplete(platform, weixin && account != null && !account.isEmpty() ? 200 : NO_CLIENT,
                new SocializeEntity(descriptor));
    }

    public static class SocializeConfig {
        private final Map<Integer, com.umeng.socialize.sso.UMSsoHandler> ssoHandlers = new HashMap<>();
        final List<SocializeListeners.SnsPostListener> listeners = new ArrayList<>();
        private String sinaCallbackUrl;

        public void setSsoHandler(com.umeng.socialize.sso.UMSsoHandler handler) {
            ssoHandlers.put(handler.getRequestCode(), handler);
        }

        public com.umeng.socialize.sso.UMSsoHandler getSsoHandler(int requestCode) {
            return ssoHandlers.get(requestCode);
        }

        public void setSinaCallbackUrl(String url) {
            sinaCallbackUrl = url;
        }

        public void cleanListeners() {
            listeners.clear();
        }
    }
}
