package tv.galsania.edu.art.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles a tap on a push notification: reads the push body again and opens the link its custom data
 * names the way a tapped message notification does (OpenNotifyReceiver).
 */
public class NotificationClickReceiver extends BroadcastReceiver {
	public static final String ACTION_CLICK = "notify.action.click";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ACTION_CLICK.equals(intent.getAction())) {
			try {
				UMessage message = new UMessage(new JSONObject(intent.getStringExtra("body")));
				String url = new JSONObject(message.custom).optString("url", null);
				context.sendBroadcast(new Intent(OpenNotifyReceiver.ACTION_OPEN_NOTIFY)
						.setPackage(context.getPackageName()).putExtra("url", url));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
