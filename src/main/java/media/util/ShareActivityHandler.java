package media.util;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import java.lang.ref.WeakReference;

import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestShareActivity;
import yusi.ui.dialog.ShareActivityDialog;

public class ShareActivityHandler implements BaseRequest.ResultListener {

    private RequestShareActivity shareActivity = new RequestShareActivity();
    private WeakReference<FragmentActivity> activityRef;

	public ShareActivityHandler(FragmentActivity activity, String reason) {
		activityRef = new WeakReference<>(activity);
		shareActivity.onError(reason);
        shareActivity.addListener(this);
        shareActivity.load();
	}

	@Override
	public void onResult(BaseRequest request, BaseRequest.ResultCode code, String msg) {
		if (request == shareActivity) {
			if (code == BaseRequest.ResultCode.Success) {
                    if (activityRef != null && activityRef.get() != null) {
                        ShareActivityDialog shareActivityDialog = new ShareActivityDialog();
                        Bundle shareBundle = new Bundle();
                        shareBundle.putSerializable("data", shareActivity.getData().data);
                        shareActivityDialog.setArguments(shareBundle);
                        shareActivityDialog.show(activityRef.get().getSupportFragmentManager(), "share_activity_dialog");
                    }
			}
		}
		
	}

}
