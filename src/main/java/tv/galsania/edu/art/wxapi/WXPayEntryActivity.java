package tv.galsania.edu.art.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import yusi.R;

import yusi.connect.WeixinApi;
import media.util.Logger;

/**
 * Activity that receives auth and pay results from the SDK: it passes each launching intent to a
 * freshly created API handler, which calls back onReq or onResp, and onResp forwards the result to
 * the matching listener before closing.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wxentry);
        WeixinApi.createApi(this).handleIntent(getIntent(), this);
	}

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes getIntent return the new one, so a reused instance
        // handles the latest result rather than the one it was created with.
        setIntent(intent);
        WeixinApi.createApi(this).handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    	baseReq.getType();
    }

    @Override
    public void onResp(final BaseResp resp) {
        Logger.e("WXPayEntryActivity", "onResp, errorcode="+resp.errCode +", errormsg=" + resp.errStr);
        Logger.e("WXPayEntryActivity", "type="+resp.getType());
		switch (resp.getType()) {
		case ConstantsAPI.COMMAND_SENDAUTH:
	        final WeixinApi.ResponseListener listener = WeixinApi.getAuthListener();
			if(null!=listener) {
				listener.onResp(resp);
			}
			// Finishes whether or not a listener was registered.
			finish();
			break;
		case ConstantsAPI.COMMAND_PAY_BY_WX:
	        final WeixinApi.ResponseListener listener2 = WeixinApi.getPayListener();
			if(null!=listener2) {
				listener2.onResp(resp);
			}
			finish();
			// Other response types fall through without finishing, so the activity stays open.
			break;
		}
    }

}
