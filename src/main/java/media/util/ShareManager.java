/*
 * Pushes videos, images and web pages to WeChat, WeChat Moments, QQ, QZone, Sina Weibo and Tencent
 * Weibo through one social-share service. Each public share or post method first binds the
 * caller's activity, which registers the platform handlers again. It then builds one content
 * object per platform and hands it to the service. That content is either shown in a ShareDialog
 * or posted straight to one platform. The fields shareMode, title and link carry state from that
 * setup to postListener, which, on status 200, records a statistic or posts an event for the mode
 * and then calls the optional ShareCallback.
 */
package media.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.TencentWbShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.lang.ref.WeakReference;

import de.greenrobot.event.EventBus;
import yusi.cache.ContextCache;
import yusi.statistics.StatisticHelper;
import yusi.ui.dialog.ShareDialog;

/**
 * Implements Releasable so release() can close any open dialogs. The activity is held only through
 * a WeakReference, so activityRef.get() returns null once the activity has been collected.
 */
public class ShareManager implements ContextCache.Releasable {

    private static final String TAG = ShareManager.class.toString();

    /**
     * Every content object and SSO handler set below goes through this one service instance, and
     * the same instance is passed to each ShareDialog.
     */
    UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");

    /**
     * 初始化各平台的配置
     * 1. 微信
     * 2. QQ
     * 3. 微博
     */
    private void initPlatforms() {
        // Runs on each bindActivity call, so the handlers are registered again for every share.
        // The WeChat and QQ handlers are built on the activity, so activityRef must already be set
        // when this runs.
        registerWeixin();
        registerQq();
        registerSinaAndTencent();
    }

    private void registerWeixin() {
        // Two WeChat handlers are registered: this one for chat, and the next one, with
        // setToCircle(true), for Moments.
        new UMWXHandler(activityRef.get(), "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET").addToSocialSDK();
        UMWXHandler weixinCircleHandler = new UMWXHandler(activityRef.get(), "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        weixinCircleHandler.setToCircle(true);
        weixinCircleHandler.addToSocialSDK();
    }

    private void registerQq() {
        new UMQQSsoHandler(activityRef.get(), "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY").addToSocialSDK();
        new QZoneSsoHandler(activityRef.get(), "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY").addToSocialSDK();
    }

    private void registerSinaAndTencent() {
        // Sina and Tencent Weibo SSO handlers are stored in the service config, where
        // onActivityResult later looks them up by request code.
        shareService.getConfig().setSsoHandler(new SinaSsoHandler());
        shareService.getConfig().setSsoHandler(new TencentWBSsoHandler());
        shareService.getConfig().setSinaCallbackUrl("sns.whalecloud.com");
    }

    /**
     * Gives all six platforms the same title, text, video (with imgUrl as its thumbnail) and
     * videoUrl as target, and Sina also gets videoUrl as its app website. Nothing is posted here,
     * so a dialog or a postShare call must follow.
     */
    public void shareVideo(Activity activity, String title, String text, final String imgUrl, final String videoUrl) {
        bindActivity(activity);
        // Must come after bindActivity, because the image is built on the activity that call
        // stored.
        UMImage image = new UMImage(activityRef.get(), imgUrl);
        UMVideo video = new UMVideo(videoUrl);
        video.setThumb(image);
        WeiXinShareContent weiXinShareContent = new WeiXinShareContent();
        weiXinShareContent.setShareContent(text);
        weiXinShareContent.setTargetUrl(videoUrl);
        weiXinShareContent.setTitle(title);
        weiXinShareContent.setShareMedia(video);
        shareService.setShareMedia(weiXinShareContent);
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareContent(text);
        circleMedia.setTargetUrl(videoUrl);
        circleMedia.setTitle(title);
        circleMedia.setShareMedia(video);
        shareService.setShareMedia(circleMedia);
        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.setShareContent(text);
        qqShareContent.setTargetUrl(videoUrl);
        qqShareContent.setTitle(title);
        qqShareContent.setShareMedia(video);
        shareService.setShareMedia(qqShareContent);

        SinaShareContent sinaShareContent = new SinaShareContent();
        sinaShareContent.setShareContent(text);
        sinaShareContent.setTargetUrl(videoUrl);
        sinaShareContent.setAppWebSite(videoUrl);
        sinaShareContent.setTitle(title);
        sinaShareContent.setShareMedia(video);
        shareService.setShareMedia(sinaShareContent);

        QZoneShareContent qZoneShareContent = new QZoneShareContent();
        qZoneShareContent.setShareContent(text);
        qZoneShareContent.setTargetUrl(videoUrl);
        qZoneShareContent.setTitle(title);
        qZoneShareContent.setShareMedia(video);
        shareService.setShareMedia(qZoneShareContent);

        TencentWbShareContent tencentWbShareContent = new TencentWbShareContent();
        tencentWbShareContent.setShareContent(text);
        tencentWbShareContent.setTargetUrl(videoUrl);
        tencentWbShareContent.setTitle(title);
        tencentWbShareContent.setShareMedia(video);
        shareService.setShareMedia(tencentWbShareContent);
    }

    /**
     * Image-only setup: every platform gets the bitmap, with no text, title or target URL.
     */
    public void shareImage(Activity activity, Bitmap image) {
        bindActivity(activity);
        UMImage umImage = new UMImage(activityRef.get(), image);
        WeiXinShareContent weiXinShareContent = new WeiXinShareContent();
        weiXinShareContent.setShareImage(umImage);
        shareService.setShareMedia(weiXinShareContent);
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareImage(umImage);
        shareService.setShareMedia(circleMedia);
        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.setShareImage(umImage);
        shareService.setShareMedia(qqShareContent);

        SinaShareContent sinaShareContent = new SinaShareContent();
        sinaShareContent.setShareImage(umImage);
        shareService.setShareMedia(sinaShareContent);

        QZoneShareContent qZoneShareContent = new QZoneShareContent();
        qZoneShareContent.setShareImage(umImage);
        shareService.setShareMedia(qZoneShareContent);

        TencentWbShareContent tencentWbShareContent = new TencentWbShareContent();
        tencentWbShareContent.setShareImage(umImage);
        shareService.setShareMedia(tencentWbShareContent);
    }

    /**
     * Same setup as shareVideo, except the link is shared as a page with imgUrl as its image
     * instead of as a video.
     */
    public void shareWebPage(Activity activity, String title, String text, final String imgUrl, final String videoUrl) {
        bindActivity(activity);
        UMImage image = new UMImage(activityRef.get(), imgUrl);
        WeiXinShareContent weiXinShareContent = new WeiXinShareContent();
        weiXinShareContent.setShareContent(text);
        weiXinShareContent.setTargetUrl(videoUrl);
        weiXinShareContent.setShareImage(image);
        weiXinShareContent.setTitle(title);
        shareService.setShareMedia(weiXinShareContent);
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareContent(text);
        circleMedia.setTargetUrl(videoUrl);
        circleMedia.setShareImage(image);
        circleMedia.setTitle(title);
        shareService.setShareMedia(circleMedia);
        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.setShareContent(text);
        qqShareContent.setTargetUrl(videoUrl);
        qqShareContent.setShareImage(image);
        qqShareContent.setTitle(title);
        shareService.setShareMedia(qqShareContent);

        SinaShareContent sinaShareContent = new SinaShareContent();
        // Sina's text has the URL appended with no separator, so text "Watch now " and URL "u"
        // become "Watch now u".
        sinaShareContent.setShareContent(text + videoUrl);
        sinaShareContent.setTargetUrl(videoUrl);
        sinaShareContent.setShareImage(image);
        sinaShareContent.setAppWebSite(videoUrl);
        sinaShareContent.setTitle(title);
        shareService.setShareMedia(sinaShareContent);

        QZoneShareContent qZoneShareContent = new QZoneShareContent();
        qZoneShareContent.setShareContent(text);
        qZoneShareContent.setTargetUrl(videoUrl);
        qZoneShareContent.setShareImage(image);
        qZoneShareContent.setTitle(title);
        shareService.setShareMedia(qZoneShareContent);

        TencentWbShareContent tencentWbShareContent = new TencentWbShareContent();
        tencentWbShareContent.setShareContent(text);
        tencentWbShareContent.setTargetUrl(videoUrl);
        tencentWbShareContent.setShareImage(image);
        tencentWbShareContent.setTitle(title);
        shareService.setShareMedia(tencentWbShareContent);
    }

    /**
     * Posted on the default EventBus by postListener only in MODE_CIRCLE, carrying the platform,
     * the mode and the stored title.
     */
    public static class ShareEvent {
        public SHARE_MEDIA media;
        public final int mode;
        public final String text;

        public ShareEvent(SHARE_MEDIA media, int mode, String text) {
            this.media = media;
            this.mode = mode;
            this.text = text;
        }
    }

    // share modes, deciding which statistic is recorded after a successful share
    public static final int MODE_COURSE = 0;
    public static final int MODE_WORK = 1;
    public static final int MODE_ACTIVITY = 2;
    public static final int MODE_USER_VIDEO = 3;
    public static final int MODE_CERTIFICATE = 4;
    public static final int MODE_USER_UPLOAD = 5;
    public static final int MODE_MASTER_CLASS = 6;
    /**
     * MODE_DEFAULT has no branch in onComplete, so a successful share in this mode records nothing
     * and only triggers the callback.
     */
    public static final int MODE_DEFAULT = 7;
    public static final int MODE_CIRCLE = 8;
    public static final int MODE_WEIXIN_IMAGE = 9;

    /**
     * Called after every share that postListener sees complete with status 200, after the mode's
     * statistic or event.
     */
    public interface ShareCallback {
        void onShared();
    }

    private ShareCallback callback;

    private WeakReference<Activity> activityRef;

    /**
     * dialog is used by showShareDialog and showDefaultDialog with postListener. listenerDialog is
     * used by shareWithListenerDialog with a listener the caller supplies.
     */
    private ShareDialog dialog;
    private ShareDialog listenerDialog;

    @Override
    public void release() {
        // Dismisses and drops both dialogs. A second call finds both null and does nothing.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (listenerDialog != null) {
            listenerDialog.dismiss();
            listenerDialog = null;
        }

    }

    public void setCallback(ShareCallback callback) {
        this.callback = callback;
    }

    /**
     * title, link and shareMode are written before a share and read back in
     * postListener.onComplete, so they describe the most recent setup.
     */
    private String title;

    private String link;

    private int shareMode;

    private void bindActivity(Activity activity) {
        // Replaces any earlier reference, then registers the platforms again against the new
        // activity.
        this.activityRef = new WeakReference<Activity>(activity);
        initPlatforms();
    }

    /**
     * Needs an earlier bindActivity (through a share method), because the dialog is built on
     * activityRef.get(). Mode, title and link are stored first so that the listener can report
     * them.
     */
    public void showShareDialog(int shareMode, String title, String link) {
        this.shareMode = shareMode;
        this.title = title;
        this.link = link;
        // The old dialog is dismissed so only one stays open, and the new one replaces it in the
        // field.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new ShareDialog(activityRef.get(), shareService, postListener);
        dialog.show();
    }

    /**
     * Leaves title and link as they were after the last showShareDialog or shareToCircle.
     */
    public void showDefaultDialog() {
        shareMode = MODE_DEFAULT;
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new ShareDialog(activityRef.get(), shareService, postListener);
        dialog.show();
    }

    private SnsPostListener postListener = new SnsPostListener() {
        @Override
        public void onStart() {
            Logger.info(TAG, "share start");
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
            Logger.info(TAG, "share complete " + stCode);
            // Only status 200 counts as success. For example, MODE_WORK with 200 calls shareWork
            // with the platform name, title and link. Any other code skips both the statistics and
            // the callback.
            if (stCode == 200) {
                if (shareMode == MODE_COURSE) {
                    StatisticHelper.shareCourse(activityRef.get(), platform.toString(), title, link);
                } else if (shareMode == MODE_WORK) {
                    StatisticHelper.shareWork(activityRef.get(), platform.toString(), title, link);
                } else if (shareMode == MODE_ACTIVITY) {
                    StatisticHelper.shareActivity(activityRef.get(), platform.toString(), title, link);
                } else if (shareMode == MODE_USER_VIDEO) {
                    StatisticHelper.shareUserVideo(activityRef.get(), platform.toString(), title);
                } else if (shareMode == MODE_CERTIFICATE) {
                    StatisticHelper.shareCertificate(activityRef.get(), platform.toString());
                } else if (shareMode == MODE_USER_UPLOAD) {
                    StatisticHelper.shareUserUpload(activityRef.get(), platform.toString(), link);
                } else if (shareMode == MODE_MASTER_CLASS) {
                    StatisticHelper.shareMasterClass(activityRef.get(), platform.toString(), link);
                } else if (shareMode == MODE_CIRCLE) {
                    // The event carries the title field as last stored by showShareDialog or
                    // shareToCircle.
                    EventBus.getDefault().post(new ShareEvent(platform, shareMode, title));
                } else if (shareMode == MODE_WEIXIN_IMAGE) {
                    StatisticHelper.wechatShareForClasses(activityRef.get(), platform.toString());
                }
                if (callback != null) {
                    callback.onShared();
                }
            }
            // Runs whatever the status, clearing the listeners held in the service config after
            // each completed share.
            shareService.getConfig().cleanListeners();
        }
    };

    private void shareAndShowDialog(Activity activity, int shareMode, String title, String text, final String imgUrl,
                                    final String videoUrl, String link) {
        shareVideo(activity, text, imgUrl, videoUrl, link);
        showShareDialog(shareMode, title, text);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Must be forwarded from the host activity's onActivityResult. The SSO handler registered
        // for requestCode completes the authorization, and a code with no handler is ignored.
        UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * 朋友圈分享
     *
     * @param activity   activity
     * @param linkTitle  文章标题
     * @param linkImgUrl 链接图片url
     * @param linkUrl    文章链接
     * @param firstSnsID 朋友圈文字
     */
    public void shareToCircle(Activity activity, String linkTitle, String linkImgUrl, String linkUrl, String firstSnsID){
        // Posts straight to WeChat Moments with no dialog. The title is stored so that the
        // MODE_CIRCLE event from postListener carries linkTitle, and firstSnsID becomes the post
        // text.
        bindActivity(activity);
        shareMode = MODE_CIRCLE;
        this.title = linkTitle;
        UMImage imgThumb = new UMImage(activityRef.get(), linkImgUrl);
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareContent(firstSnsID);
        circleMedia.setTargetUrl(linkUrl);
        circleMedia.setShareImage(imgThumb);
        circleMedia.setTitle(linkTitle);
        shareService.setShareMedia(circleMedia);
        SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN_CIRCLE;
        shareService.postShare(activityRef.get(), platform, postListener);
    }

    /**
     * Sets up only WeChat chat and Moments content and shows listenerDialog wired to
     * snsPostListener, so postListener, its statistics and ShareCallback take no part. The title
     * field is left unchanged.
     */
    public void shareWithListenerDialog(Activity activity, String linkTitle, String linkImgUrl, String linkUrl, String initTitle, SnsPostListener snsPostListener){
        bindActivity(activity);
        shareMode = MODE_CIRCLE;
        UMImage imgThumb = new UMImage(activityRef.get(), linkImgUrl);
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareContent(initTitle);
        circleMedia.setTargetUrl(linkUrl);
        circleMedia.setShareImage(imgThumb);
        circleMedia.setTitle(linkTitle);
        shareService.setShareMedia(circleMedia);

        WeiXinShareContent weixinMedia = new WeiXinShareContent();
        weixinMedia.setShareContent(initTitle);
        weixinMedia.setTargetUrl(linkUrl);
        weixinMedia.setShareImage(imgThumb);
        weixinMedia.setTitle(linkTitle);
        shareService.setShareMedia(weixinMedia);
        if (listenerDialog != null) {
            listenerDialog.dismiss();
        }
        // Built on the activity argument directly rather than on activityRef.get().
        listenerDialog = new ShareDialog(activity, shareService, snsPostListener);
        listenerDialog.show();
    }

    public void postCircleShare(Activity activity,String title, String linkImgUrl, String linkUrl, String initTitle, 
                                SnsPostListener snsPostListener){
        // Setting the mode before binding is fine, because bindActivity does not touch shareMode.
        // The result goes to the caller's listener rather than to postListener.
        shareMode = MODE_CIRCLE;
        bindActivity(activity);
        UMImage imgThumb = new UMImage(activityRef.get(), linkImgUrl);
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareContent(initTitle);
        circleMedia.setTargetUrl(linkUrl);
        circleMedia.setShareImage(imgThumb);
        circleMedia.setTitle(title);
        shareService.setShareMedia(circleMedia);
        SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN_CIRCLE;
        shareService.postShare(activity, platform, snsPostListener);
    }

    /**
     * 直接分享图片到微信,不需要弹出对话框
     *
     * @param activity activity
     * @param bitmap   bitmap
     */
    public void postImageToWeixin(Activity activity, Bitmap bitmap) {
        // shareImage prepares content for every platform, but only WeChat chat is posted. The mode
        // is set after shareImage, which does not change it, and onComplete then records
        // wechatShareForClasses.
        shareImage(activity, bitmap);
        shareMode = MODE_WEIXIN_IMAGE;
        shareService.postShare(activity, SHARE_MEDIA.WEIXIN, postListener);
    }
}
