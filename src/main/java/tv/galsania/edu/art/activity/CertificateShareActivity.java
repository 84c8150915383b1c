/*
 * Fetches share content for a certificate, shows the share sheet, and reports a completed share
 * back to the server. Every exit path goes through returnToHtml5, which opens the share-back page
 * and finishes. A failed fetch, a report result, back or the home button, and a dialog event all
 * end there. WeChat shares are reported only after a WeixinResultEvent arrives while awaitingLogin
 * is set. Other platforms are reported from a ShareEvent with code 4.
 */
package tv.galsania.edu.art.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.Bind;

import com.umeng.socialize.bean.SHARE_MEDIA;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.locator.ServiceLocator;
import tv.galsania.edu.art.dialog.ShareDialog;
import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.struct.impl.StructShareCertificate;
import tv.galsania.edu.art.struct.impl.StructShareCertificateReport;
import tv.galsania.edu.art.util.ApiUrls;
import tv.galsania.edu.art.util.Html5ToAppUtil;
import tv.galsania.edu.art.util.LoginUtil;
import tv.galsania.edu.art.util.ShareHelper;
import tv.galsania.edu.art.widget.LoadingProgress;
import tv.galsania.edu.art.wxapi.WXEntryActivity;

public class CertificateShareActivity extends BaseActivity implements StructBase2.OnResultListener {

    @Bind(R.id.wait) LoadingProgress mWait;
    ShareHelper shareHelper;
    StructShareCertificate shareStruct = new StructShareCertificate();
    /**
     * Makes repeated finish calls no-ops, since several callbacks may each call returnToHtml5.
     */
    private boolean finishing;
    /**
     * Set when a WeChat target is chosen and no login is needed; it is consumed by the next
     * WeixinResultEvent.
     */
    private boolean awaitingLogin;
    private StructShareCertificateReport mReport;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        de.greenrobot.event.EventBus.getDefault().register(this);
        shareHelper = ServiceLocator.get(this, ShareHelper.class);
        mWait.show();
        shareStruct.addOnResultListener(this);
        shareStruct.request();
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_loading);
    }

    @Override
    protected void onDestroy() {
        shareStruct.removeOnResultListener(this);
        if (mReport != null) {
            mReport.removeOnResultListener(this);
        }
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        if (item.getItemId() == android.R.id.home) {
            returnToHtml5();
            handled = true;
        }
        return handled || super.onOptionsItemSelected(item);
    }

    @Override
    public void onResult(StructBase2 target, StructBase2.ResultCode ret, String message) {
        // The report struct is created per share, so it is matched by type rather than by
        // identity.
        if (target == shareStruct) {
            mWait.hide();
            if (ret == StructBase2.ResultCode.Success) {
                if (shareHelper != null) {
                    shareHelper.setShareContent(this,
                            shareStruct.mBean.title,
                            shareStruct.mBean.content,
                            shareStruct.mBean.picture,
                            shareStruct.mBean.url);
                    shareHelper.show();
                }
            } else {
                returnToHtml5();
            }
        } else if (target instanceof StructShareCertificateReport) {
            if (ret == StructBase2.ResultCode.Success) {
                Toast.makeText(this, R.string.certificate_share_success, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
            if (shareHelper != null) {
                shareHelper.dismiss();
            }
            returnToHtml5();
        }
    }

    @Override
    public void finish() {
        if (!finishing) {
            super.finish();
            // Applies the fade animation only on the first finish call.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        finishing = true;
    }

    @Override
    public void onBackPressed() {
        returnToHtml5();
    }

    private void returnToHtml5() {
        if (finishing) {
            return;
        }
        Html5ToAppUtil.openUrl(this, ApiUrls.URL_CERTIFICATE_SHARE_BACK);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (shareHelper!=null) {
            shareHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onEventMainThread(SHARE_MEDIA media) {
        // Arms the WeChat report only when the user is already logged in. Otherwise no report
        // follows the WeChat result.
        if (media == SHARE_MEDIA.WEIXIN_CIRCLE || media == SHARE_MEDIA.WEIXIN) {
            if (!LoginUtil.needLogin()) {
                awaitingLogin = true;
            }
        }
    }

    public void onEventMainThread(WXEntryActivity.WeixinResultEvent result) {
        if (awaitingLogin) {
            awaitingLogin = false;
            reportShare();
        }
    }

    public void onEventMainThread(ShareHelper.ShareEvent event) {
        // WeChat shares are reported through WeixinResultEvent instead
        if (event.code == 4
                && event.media != SHARE_MEDIA.WEIXIN
                && event.media != SHARE_MEDIA.WEIXIN_CIRCLE) {
            reportShare();
        }
    }

    public void onEventMainThread(ShareDialog.ShareDialogEvent event) {
        returnToHtml5();
    }

    private void reportShare() {
        // Reports only when the share content came back as new and carries a key. Each call
        // creates a fresh report struct listened to by this activity.
        if (shareStruct.isNew() && shareStruct.mBean.key != null) {
            StructShareCertificateReport report = new StructShareCertificateReport();
            mReport = report;
            report.setInfo(shareStruct.mBean.key);
            report.addOnResultListener(this);
            report.request();
        }
    }
}
