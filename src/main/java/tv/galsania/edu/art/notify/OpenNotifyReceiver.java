/*
 * Handles a tap on one of the app's notifications. It removes the entry from NotificationHelper's
 * records, cancels the notification by tag and id, and parses the "url" extra into a jump type. An
 * HTTP address opens Html5Activity with the URL, and an Update type runs the update check. Any
 * other type opens an ACTION_VIEW intent for the URI. On API 11 and later, HTTP and view targets
 * launch MainActivity as a fresh task root with the target on top, so Back returns to the main
 * screen. The open is always reported in finally, plus action code 2 for system-tagged
 * notifications.
 */
package tv.galsania.edu.art.notify;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import media.util.JumpUtil;
import media.util.JumpUtil.JumpType;
import tv.galsania.common.utils.Logger;
import tv.galsania.edu.art.activity.Html5Activity;
import tv.galsania.edu.art.activity.MainActivity;
import tv.galsania.edu.art.pay.PayConstants;
import tv.galsania.edu.art.struct.impl.StructPushAction;
import tv.galsania.edu.art.update.UpdateChecker;

public class OpenNotifyReceiver extends BroadcastReceiver{
	private static final String TAG = "OpenNotifyReceiver";
	
	public static final String ACTION_OPEN_NOTIFY = "tv.galsania.edu.art.open_notify";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(ACTION_OPEN_NOTIFY.equals(intent.getAction())){
			String notifyTag = intent.getStringExtra("notify_tag");
			int notifyId = intent.getIntExtra("notify_id", 0);
			
			NotificationHelper.onNotifyRemoved(notifyTag, notifyId);
			
			Logger.log(TAG, "open notify tag = " + notifyTag + "; id = " + notifyId);
			
			NotificationManager mNm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			mNm.cancel(notifyTag, notifyId);
			
			Uri uri = null;
			String url = intent.getStringExtra("url");
			try {
				// A null or unparsable URL is caught here and leaves uri null.
				uri = Uri.parse(url);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			JumpType type = JumpUtil.parseJumpType(uri);
			try {
				if(type == JumpType.HttpAddress){
					if(Build.VERSION.SDK_INT >= 11){
						Intent[] intents = new Intent[2];
						// makeRestartActivityTask sets NEW_TASK and CLEAR_TASK, so any existing
						// task is cleared and MainActivity becomes its root.
						intents[0] = Intent.makeRestartActivityTask(new ComponentName(context, MainActivity.class));
						// setFlags replaces earlier flags, so only FLAG_ACTIVITY_NEW_TASK remains
						// on the target intent.
						intents[0].addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						intents[0].addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intents[1] = new Intent(context, Html5Activity.class);
						intents[1].setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						intents[1].setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intents[1].putExtra("url", url);
						// startActivities shows the last intent and keeps the earlier one below it
						// in the back stack.
						context.startActivities(intents);
					}else{
						// A receiver's context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is
						// required to start an activity from it.
						Intent intent2 = new Intent(context, Html5Activity.class);
						intent2.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent2.putExtra("url", url);
						context.startActivity(intent2);
					}
				}else if(type == JumpType.Update){
					UpdateChecker.check(context, false);
				}else{
					if(Build.VERSION.SDK_INT >= 11){
						Intent[] intents = new Intent[2];
						intents[0] = Intent.makeRestartActivityTask(new ComponentName(context, MainActivity.class));
						intents[0].addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						intents[0].addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intents[1] = new Intent(Intent.ACTION_VIEW, uri);
						intents[1].setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						intents[1].setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivities(intents);
					}else{
						Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
						intent2.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent2);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				// 上报数据
				PayConstants.reportNotifyOpen(context,type.toString());
				
				if(NotifyService.TAG_SYSTEM.equals(notifyTag)){
					new StructPushAction().setInfo(notifyId, 2).request();
				}
			}
		}
	}
}
