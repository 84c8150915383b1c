/*
 * A bottom sheet offers two share targets. Tapping either one posts the share through the supplied
 * UMSocialService with the caller's listener and then closes the sheet. The window is configured
 * inside onCreate after super.onCreate, and the two text views are wired only after
 * configureWindow has set the content view.
 */
package yusi.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

import yusi.R;

public class ShareDialog extends Dialog implements View.OnClickListener {

    private final Context context;
    private final UMSocialService shareService;
    TextView weixinFriendView;
    TextView weixinCircleView;
    private final SocializeListeners.SnsPostListener listener;

    public ShareDialog(Context context, UMSocialService shareService, SocializeListeners.SnsPostListener listener) {
        super(context, R.style.DialogBottom);
        this.context = context;
        this.shareService = shareService;
        this.listener = listener;
    }

    protected void configureWindow() {

        setContentView(R.layout.dialog_share_live);
        // A transparent window background lets the layout's own background show. The width is then
        // forced to the full display width, and the sheet is anchored at the bottom.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);

        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int devWidth = windowManager.getDefaultDisplay().getWidth();
        getWindow().getAttributes().width = devWidth;
        getWindow().getAttributes().gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        getWindow().getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;

        // The back key and taps outside both dismiss the sheet.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureWindow();
        weixinFriendView = (TextView) findViewById(R.id.share_weixin_friend);
        weixinCircleView = (TextView) findViewById(R.id.share_weixin_circle);

        weixinFriendView.setOnClickListener(this);
        weixinCircleView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The default target is WEIXIN_CIRCLE, so an id not matched below would still share there.
        // Only the two views registered in onCreate reach this method.
        SHARE_MEDIA media = SHARE_MEDIA.WEIXIN_CIRCLE;
        switch (v.getId()) {
            case R.id.share_weixin_circle: {
                media = SHARE_MEDIA.WEIXIN_CIRCLE;
            }
            break;

            case R.id.share_weixin_friend: {
                media = SHARE_MEDIA.WEIXIN;
            }
            break;

            default:
                break;
        }
        this.shareService.postShare(context, media, listener);
        // The sheet closes right after posting, without waiting for the listener's result.
        dismiss();
    }
}
