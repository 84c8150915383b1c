package yusi.update;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import d.a.a.c_2;

import yusi.network.ApiUrls;
import yusi.network.base.ApiRequest;
import yusi.network.base.BaseRequest;
import yusi.network.bean.BaseBean;

/**
 * Checks the server for a newer app version ("passive" for the silent check at start). A newer
 * version is offered in the update notice dialog; the check's outcome is posted as events.
 */
public class UpdateService extends IntentService {

    public UpdateService() {
        super("UpdateService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        VersionRequest request = new VersionRequest();
        request.fetch(true);
        final boolean ok = request.isSuccess() && request.getData() != null && request.getData().datas != null;
        final boolean hasUpdate = ok && UpdateManager.isNewVersion(this, request.getData().datas.version_code);
        final Bundle bundle = new Bundle();
        if (hasUpdate) {
            VersionRequest.StructBean.Datas v = request.getData().datas;
            bundle.putInt("version_code", v.version_code);
            bundle.putString("version_name", v.version_name);
            bundle.putString("version_desc", v.version_desc);
            bundle.putString("url", v.url);
            bundle.putBoolean("force", v.force);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                UpdateManager.getInstance().dismissProgress();
                c_2.a().e(new UpdateEvents.RequestResult(ok ? BaseRequest.ResultCode.Success : BaseRequest.ResultCode.ResultError, ok));
                c_2.a().e(new UpdateEvents.CheckResult(hasUpdate));
                if (hasUpdate) {
                    UpdateManager.getInstance().showNoticeDialog(bundle);
                }
            }
        });
    }

    static class VersionRequest extends ApiRequest<VersionRequest.StructBean> {
        @Override
        protected String getUrl() {
            return ApiUrls.getVersion;
        }

        class StructBean extends BaseBean {
            Datas datas;

            class Datas {
                int version_code;
                String version_name;
                String version_desc;
                String url;
                boolean force;
            }
        }
    }
}
