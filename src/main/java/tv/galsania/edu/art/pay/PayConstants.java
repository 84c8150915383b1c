package tv.galsania.edu.art.pay;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Where a purchase was started from, and the analytics events of the message notifications
 * (opened or swiped away, with the kind of link they carried).
 */
public final class PayConstants {

	public enum PaySource {
		FromOrder
	}

	private PayConstants() {
	}

	public static void reportNotifyOpen(Context context, String type) {
		report(context, "NotifyOpen", type);
	}

	public static void reportNotifyClear(Context context, String type) {
		report(context, "NotifyClear", type);
	}

	private static void report(Context context, String event, String type) {
		Map<String, String> kv = new HashMap<String, String>();
		kv.put("Type", type);
		MobclickAgent.onEvent(context, event, kv);
	}
}
