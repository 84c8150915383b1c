/*
 * Reacts to single-sign-on broadcasts about account state. A login refetches the cached user
 * detail. An exit sends a logout request, clears configuration and the cached user detail, then
 * records the logout event. A user-info modify is only logged. Each handled broadcast is removed
 * from the sticky list.
 */
package tv.galsania.edu.art.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import tv.galsania.common.utils.Logger;
import tv.galsania.edu.art.analytics.EventTracker;
import tv.galsania.edu.art.g.ConfigManager;
import tv.galsania.edu.art.util.StructCache;

public class TopAccountReceiver extends BroadcastReceiver {

	private static final String TAG = TopAccountReceiver.class.getName();
	@Override
	public void onReceive(Context context, Intent intent) {
		// Both the action and the status extra must match, so any other pair, including a missing
		// status, falls through every branch and is ignored.
		if ("com.jalroria.AIOS.SSO.login_change_broad".equals(intent.getAction()) && "login".equals(intent.getStringExtra("status"))) {
			Logger.log(TAG, "login");
			// Removing the sticky copy keeps receivers registered later from being handed this
			// stale state again.
			context.removeStickyBroadcast(intent);
			StructCache.getInstance().getStructUserDetail().request();
		} else if ("com.jalroria.AIOS.SSO.login_change_broad".equals(intent.getAction()) && "exit".equals(intent.getStringExtra("status"))) {
			Logger.log(TAG, "exit");
			context.removeStickyBroadcast(intent);
			StructCache.getInstance().getStructLogout().request();
			ConfigManager.getInstance().reset();
			StructCache.getInstance().getStructUserDetail().reset();
			EventTracker.onLogout(context);
		} else if ("com.jalroria.AIOS.SSO.userinfo_change_broad".equals(intent.getAction()) && "modify".equals(intent.getStringExtra("status"))){
			Logger.log(TAG, "modify");
			context.removeStickyBroadcast(intent);
		}
	}

}
