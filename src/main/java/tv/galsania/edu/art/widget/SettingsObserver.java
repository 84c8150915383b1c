package tv.galsania.edu.art.widget;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Watches the system settings for a TextClock: on a change the clock takes its format again and
 * shows the time at once.
 */
final class SettingsObserver extends ContentObserver {
	final TextClock clock;

	SettingsObserver(TextClock clock) {
		super(new Handler());
		this.clock = clock;
	}

	@Override
	public void onChange(boolean selfChange) {
		clock.setDefaultFormat();
		if (clock.handler != null && clock.tickRunnable != null) {
			clock.handler.removeCallbacks(clock.tickRunnable);
			clock.tickRunnable.run();
		}
	}
}
