/*
 * Starts the push-fetching service when one of two custom alarm broadcasts arrives. The system
 * alarm starts NotifyService only when the stored alarm index for type 1 is 0; the personal alarm
 * always starts it. Either way, the action string is passed as the "type" extra so the service can
 * pick its branch. On API 19 and later, each alarm is then re-armed through NotificationHelper,
 * with 1 for system and 2 for personal.
 */
package tv.galsania.edu.art.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import tv.galsania.common.utils.Logger;
import tv.galsania.edu.art.util.SettingsManager;

public class AlarmReceiver extends BroadcastReceiver {
	private static final String TAG = "AlarmReceiver";

	public static final String ACTION_ALARM_SYSTEM = "tv.galsania.edu.art.alarm_system";
	public static final String ACTION_ALARM_PERSONAL = "tv.galsania.edu.art.alarm_personal";

	private static final int ALARM_TYPE_SYSTEM = 1;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ACTION_ALARM_SYSTEM.equals(intent.getAction())) {
			// 开启系统消息推送

			int index = SettingsManager.getInstance().getAlarmIndex(ALARM_TYPE_SYSTEM);
			
			Logger.log(TAG, "index: " + index);
			
			if (index == 0) {
				// 开启推送服务
				Logger.log(TAG, "start notify service system");

				Intent intent2 = new Intent();
				intent2.setClass(context, NotifyService.class);
				// NotifyService compares this extra against the same action constants, so these
				// strings must stay in sync.
				intent2.putExtra("type", ACTION_ALARM_SYSTEM);
				context.startService(intent2);
			}

			// 切换不同类型的消息
			if (Build.VERSION.SDK_INT >= 19) {
				NotificationHelper.scheduleAlarm(context.getApplicationContext(),
						ALARM_TYPE_SYSTEM);
			}
		} else if (ACTION_ALARM_PERSONAL.equals(intent.getAction())) {
			// 开启个人消息推送

			Logger.log(TAG, "start notify service personal");

			Intent intent2 = new Intent();
			intent2.setClass(context, NotifyService.class);
			intent2.putExtra("type", ACTION_ALARM_PERSONAL);
			context.startService(intent2);

			// 切换不同类型的消息
			if (Build.VERSION.SDK_INT >= 19) {
				// Personal alarms use alarm type 2, written as a literal, while the system branch
				// uses ALARM_TYPE_SYSTEM.
				NotificationHelper.scheduleAlarm(context.getApplicationContext(),
						2);
			}
		}
	}
}
