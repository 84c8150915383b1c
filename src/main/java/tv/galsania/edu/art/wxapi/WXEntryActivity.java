package tv.galsania.edu.art.wxapi;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import de.greenrobot.event.EventBus;

import yusi.connect.WeixinApi;
import media.util.Logger;

/**
 * Receives callback results, logs them, routes share and pay outcomes, then hands every response
 * on to the parent activity.
 */
public class WXEntryActivity extends WXCallbackActivity{

	public static class ShareSuccessEvent{
	}

    @Override
    public void onResp(final BaseResp resp) {
        Logger.e("WXEntryActivity", "onResp, errorcode="+resp.errCode +", errormsg=" + resp.errStr);
        Logger.e("WXEntryActivity", "type="+resp.getType());
		switch (resp.getType()) {
		case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
			// Only error code 0 posts ShareSuccessEvent through the default EventBus; failed or
			// cancelled shares post nothing.
			if(resp.errCode==0){//分享成功
				EventBus.getDefault().post(new ShareSuccessEvent());			
			}
			break;
		case ConstantsAPI.COMMAND_PAY_BY_WX:
	        // Pay results go to the listener registered for payment; if none is set, the result is
	        // only logged.
	        final WeixinApi.ResponseListener listener = WeixinApi.getPayListener();			
			if(null!=listener){
				listener.onResp(resp);
			}
			break;
		}
    	super.onResp(resp);
    }	
	
}
