package tv.galsania.edu.art.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import tv.galsania.edu.art.analytics.EventTracker;
import tv.galsania.edu.art.g.AppContext;
import tv.galsania.edu.art.g.ConfigManager;
import tv.galsania.edu.art.g.Logger;

public class TopAccountReceiver extends BroadcastReceiver {

	private static final String TAG = TopAccountReceiver.class.getName();
	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.jalroria.AIOS.SSO.login_change_broad".equals(intent.getAction()) && "login".equals(intent.getStringExtra("status"))) {
			Logger.info(TAG, "login");
			context.removeStickyBroadcast(intent);
			AppContext.getInstance().getAccountInfo().request();
		} else if ("com.jalroria.AIOS.SSO.login_change_broad".equals(intent.getAction()) && "exit".equals(intent.getStringExtra("status"))) {
			Logger.info(TAG, "exit");
			context.removeStickyBroadcast(intent);
			AppContext.getInstance().getLogoutRequest().request();
			ConfigManager.getInstance().reset();
			AppContext.getInstance().getAccountInfo().reset();
			EventTracker.onLogout(context);
		} else if ("com.jalroria.AIOS.SSO.userinfo_change_broad".equals(intent.getAction()) && "modify".equals(intent.getStringExtra("status"))){
			Logger.info(TAG, "modify");
			context.removeStickyBroadcast(intent);
		}
	}

}
