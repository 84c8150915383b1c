package tv.galsania.edu.art.widget;

import android.os.SystemClock;
import android.text.format.DateFormat;

/**
 * One tick of a TextClock: shows the time and posts the next tick at the start of the next
 * second, until the clock is detached.
 */
final class TickRunnable implements Runnable {
	final TextClock clock;

	TickRunnable(TextClock clock) {
		this.clock = clock;
	}

	@Override
	public void run() {
		if (clock.detached) {
			return;
		}
		clock.calendar.setTimeInMillis(System.currentTimeMillis());
		clock.setText(DateFormat.format(clock.format, clock.calendar));
		long now = SystemClock.uptimeMillis();
		clock.handler.postAtTime(this, now + (1000 - now % 1000));
	}
}
