package tv.galsania.edu.art.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import tv.galsania.edu.art.struct.impl.StructHome;

/**
 * Each second of the limited offers' count-down redraws the time left on the two limited cards;
 * when an offer ends the home data is asked for again.
 */
final class HomeCountDownReceiver extends BroadcastReceiver {
	private final ScrollerHome home;

	HomeCountDownReceiver(ScrollerHome home) {
		this.home = home;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!home.homeData.isNew()) {
			return;
		}
		if ("tv.galsania.edu.art.countdown_finish".equals(intent.getAction())) {
			home.homeData.request(true);
			return;
		}
		List<StructHome.StructBean.TypeBean.ItemBean> limited = home.homeData.getLimitedList();
		for (int i = 0; i < 2 && i < limited.size(); i++) {
			home.homeItems[i + 2].refreshCountDown(limited.get(i));
		}
	}
}
