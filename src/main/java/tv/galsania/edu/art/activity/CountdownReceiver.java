package tv.galsania.edu.art.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Each second of the limited offers' count-down redraws the cards shown; an offer's end asks for
 * the home data again.
 */
final class CountdownReceiver extends BroadcastReceiver {
	private final LimitedListActivity activity;

	CountdownReceiver(LimitedListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("tv.galsania.edu.art.countdown_finish".equals(intent.getAction())) {
			activity.structHome.request(true);
			return;
		}
		int count = activity.getItemCount();
		for (int i = 0; i < count; i++) {
			if (ItemViewFactory.getItemView(i) != null) {
				activity.bindItemAt(i);
			}
		}
	}
}
