package tv.galsania.edu.art.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

import tv.galsania.edu.art.R;

/**
 * The share sheet: a WeChat friend or the WeChat moments. The pick is posted on the event bus as
 * its SHARE_MEDIA (the share helper shares to it) and the sheet closes; closing it without a pick
 * (back) posts a ShareDialogEvent.
 */
public class ShareDialog extends Dialog implements View.OnClickListener, DialogInterface.OnCancelListener {

    /**
     * The sheet was closed without a pick.
     */
    public static class ShareDialogEvent {
    }

    public ShareDialog(Context context) {
        super(context, R.style.Theme_Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        findViewById(R.id.share_weixin_friend).setOnClickListener(this);
        findViewById(R.id.share_weixin_circle).setOnClickListener(this);
        setOnCancelListener(this);
    }

    @Override
    public void onClick(View v) {
        de.greenrobot.event.EventBus.getDefault().post(v.getId() == R.id.share_weixin_friend ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.WEIXIN_CIRCLE);
        dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        de.greenrobot.event.EventBus.getDefault().post(new ShareDialogEvent());
    }
}
