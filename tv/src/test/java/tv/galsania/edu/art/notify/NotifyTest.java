/*
 * Tests AlarmReceiver's counting of system alarms and NotificationHelper's cap on shown system
 * messages, calling onReceive and the helper's static methods directly instead of sending
 * broadcasts.
 */
package tv.galsania.edu.art.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The message alarms and the cap on shown system messages. */
@RunWith(RobolectricTestRunner.class)
public class NotifyTest {

	@Test
	public void systemAlarmAsksTheServerOnceACycleAndComesBack() {
		Application app = RuntimeEnvironment.getApplication();
		AlarmReceiver receiver = new AlarmReceiver();

		// the app's start set the alarm going: the cycle's first two alarms only come back
		receiver.onReceive(app, new Intent(AlarmReceiver.ACTION_ALARM_SYSTEM));
		// The first two alarms of a cycle only reschedule, so no service has been started after
		// them.
		receiver.onReceive(app, new Intent(AlarmReceiver.ACTION_ALARM_SYSTEM));
		assertNull(shadowOf(app).getNextStartedService());
		// The third alarm starts the service, and its intent names the alarm type in its "type"
		// extra.
		receiver.onReceive(app, new Intent(AlarmReceiver.ACTION_ALARM_SYSTEM));
		Intent started = shadowOf(app).getNextStartedService();
		assertNotNull(started);
		assertEquals(AlarmReceiver.ACTION_ALARM_SYSTEM, started.getStringExtra("type"));
		// The alarm is scheduled again after it fires.
		assertNotNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());

		// A fourth alarm begins a new cycle, so nothing is started.
		receiver.onReceive(app, new Intent(AlarmReceiver.ACTION_ALARM_SYSTEM));
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void limitTakesAwayTheOldestSystemMessages() {
		Application app = RuntimeEnvironment.getApplication();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		for (int id = 1; id <= 3; id++) {
			NotificationHelper.showNotification(app, true, NotifyService.TAG_SYSTEM, id, "t" + id, "c", "http://a.example/");
		}
		// Id 1 is reported as removed, so the helper stops counting it even though the manager
		// still holds it.
		NotificationHelper.onNotifyRemoved(NotifyService.TAG_SYSTEM, 1);
		// With a limit of 1, only ids 2 and 3 are counted: the oldest, 2, is cancelled, and the
		// manager is left with ids 1 and 3, hence a size of 2.
		NotificationHelper.limitNotifications(app, 1);

		assertEquals(2, shadowOf(manager).size());
		assertNull(shadowOf(manager).getNotification(NotifyService.TAG_SYSTEM, 2));
		assertNotNull(shadowOf(manager).getNotification(NotifyService.TAG_SYSTEM, 3));
	}
}
