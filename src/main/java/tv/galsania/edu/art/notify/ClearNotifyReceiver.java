/*
 * Handles a user dismissing one of the app's notifications. It first removes the entry from
 * NotificationHelper's records, using the tag and id carried by the broadcast. For system-tagged
 * notifications it also sends action code 4 through StructPushAction, then reports the clear along
 * with the jump type parsed from the "url" extra.
 */
package tv.galsania.edu.art.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import tv.galsania.common.utils.Logger;
import tv.galsania.edu.art.pay.PayConstants;
import media.util.JumpUtil;
import tv.galsania.edu.art.struct.impl.StructPushAction;

public class ClearNotifyReceiver extends BroadcastReceiver{
	private static final String TAG = ClearNotifyReceiver.class.getName();
	
	public static final String ACTION_CLEAR_NOTIFY = "tv.galsania.edu.art.clear_notify";

	@Override
	public void onReceive(Context context, Intent intent) {
		if(ACTION_CLEAR_NOTIFY.equals(intent.getAction())){
			String notifyTag = intent.getStringExtra("notify_tag");
			// Falls back to 0 when the broadcast carries no id.
			int notifyId = intent.getIntExtra("notify_id", 0);
			
			NotificationHelper.onNotifyRemoved(notifyTag, notifyId);
			
			
			Logger.log(TAG, "user clear notify, id = " + notifyId);
			
			// 上报数据
			try {
				if(NotifyService.TAG_SYSTEM.equals(notifyTag)){
					new StructPushAction().setInfo(notifyId, 4).request();
				}
				PayConstants.reportNotifyClear(context, JumpUtil.parseJumpType(Uri.parse(intent.getStringExtra("url"))).toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
}
