/*
 * Schedules the two hourly message alarms and posts notifications whose tap and swipe go out as
 * broadcasts carrying the notification's tag, id and link. refresh reads the message switch and
 * either arms both alarms or cancels them; each scheduleAlarm call arms one firing, and the system
 * alarm also steps a stored counter. showNotification, limitNotifications and onNotifyRemoved
 * share the static shown list, oldest first, and each holds its lock while using it.
 */
package tv.galsania.edu.art.notify;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;

import java.util.Iterator;
import java.util.LinkedList;

import tv.galsania.edu.art.util.AppSettings;
import tv.galsania.edu.art.util.SettingsManager;

/**
 * The message alarms and notifications. The personal alarm fires every hour; the system alarm
 * fires every hour too and asks the server every SYSTEM_CYCLE-th time (AlarmReceiver starts the
 * service at index 0). Shown system notifications are kept in order so the oldest can be taken
 * away when there are too many; a tap or a swipe (OpenNotifyReceiver, ClearNotifyReceiver) takes
 * one off the list.
 */
public final class NotificationHelper {

	private static final long ALARM_INTERVAL = AlarmManager.INTERVAL_HOUR;
	/**
	 * Length of the stored counter's cycle: the index runs 0, 1, 2, 0, and so on.
	 */
	private static final int SYSTEM_CYCLE = 3;
	/**
	 * Request code and type of the system alarm; the personal alarm uses 2, and scheduleAlarm
	 * treats any type other than this one as personal.
	 */
	private static final int ALARM_TYPE_SYSTEM = 1;

	/** Actions of OpenNotifyReceiver and ClearNotifyReceiver. */
	private static final String ACTION_OPEN_NOTIFY = "tv.galsania.edu.art.open_notify";
	private static final String ACTION_CLEAR_NOTIFY = "tv.galsania.edu.art.clear_notify";

	/**
	 * Static, so every instance and static caller sees the same list. Only system notifications
	 * enter it, each appended at the end, so the first entry is the oldest.
	 */
	private static final LinkedList<Shown> shown = new LinkedList<Shown>();

	private static NotificationHelper instance;

	/**
	 * The application context, so a kept instance never holds an activity.
	 */
	private final Context context;

	private NotificationHelper(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized NotificationHelper getInstance(Context context) {
		// A call with a different application context replaces the kept instance, so the instance
		// returned always matches the caller's application.
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new NotificationHelper(context);
		}
		return instance;
	}

	/** Sets both alarms going again while the message switch is on, else stops them. */
	public void refresh() {
		if (AppSettings.getInstance().isNotifyEnabled()) {
			scheduleAlarm(context, ALARM_TYPE_SYSTEM);
			scheduleAlarm(context, 2);
		} else {
			AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			// Cancelling matches on the request code, component and action that alarmIntent used
			// when scheduling, so these pending intents stand for the alarms already set.
			alarms.cancel(alarmIntent(context, ALARM_TYPE_SYSTEM, AlarmReceiver.ACTION_ALARM_SYSTEM));
			alarms.cancel(alarmIntent(context, 2, AlarmReceiver.ACTION_ALARM_PERSONAL));
		}
	}

	public static void scheduleAlarm(Context context, int type) {
		String action;
		if (type == ALARM_TYPE_SYSTEM) {
			action = AlarmReceiver.ACTION_ALARM_SYSTEM;
			SettingsManager settings = SettingsManager.getInstance();
			// Advances the stored index before arming; from 2 it wraps to 0, since (2 + 1) % 3 =
			// 0.
			settings.setAlarmIndex(type, (settings.getAlarmIndex(type) + 1) % SYSTEM_CYCLE);
		} else {
			action = AlarmReceiver.ACTION_ALARM_PERSONAL;
		}
		// The type is the request code, so arming the same type again replaces that type's earlier
		// alarm instead of adding a second one.
		PendingIntent operation = alarmIntent(context, type, action);
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// set arms a single firing one hour on, and ELAPSED_REALTIME does not wake a sleeping
		// device, so it can fire late. The next hour needs another call.
		alarms.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + ALARM_INTERVAL, operation);
	}

	private static PendingIntent alarmIntent(Context context, int type, String action) {
		Intent intent = new Intent(context, AlarmReceiver.class).setAction(action);
		return PendingIntent.getBroadcast(context, type, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	public static void showNotification(Context context, boolean system, String tag, int id, String title,
			String content, String url) {
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
				.setSmallIcon(context.getApplicationInfo().icon)
				.setContentTitle(title)
				.setContentText(content)
				.setAutoCancel(true)
				.setContentIntent(receiverIntent(context, ACTION_OPEN_NOTIFY, tag, id, url))
				.setDeleteIntent(receiverIntent(context, ACTION_CLEAR_NOTIFY, tag, id, url));
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(tag, id, builder.build());
		// Personal notifications are posted but not counted, so limitNotifications never takes
		// them away.
		if (system) {
			synchronized (shown) {
				shown.add(new Shown(tag, id));
			}
		}
	}

	private static PendingIntent receiverIntent(Context context, String action, String tag, int id, String url) {
		Intent intent = new Intent(action).setPackage(context.getPackageName())
				.putExtra("notify_tag", tag)
				.putExtra("notify_id", id)
				.putExtra("url", url);
		// The request code hashes action, tag and id, so each notification gets its own tap and
		// swipe intents, and a null tag joins the string as "null". Reposting the same tag and id
		// reuses those intents, and FLAG_UPDATE_CURRENT puts in the new url.
		return PendingIntent.getBroadcast(context, (action + tag + id).hashCode(), intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	/** Takes away the oldest system notifications until at most max are left. */
	public static void limitNotifications(Context context, int max) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		synchronized (shown) {
			// A max of zero or less cancels every counted notification.
			while (shown.size() > max) {
				Shown oldest = shown.removeFirst();
				manager.cancel(oldest.tag, oldest.id);
			}
		}
	}

	public static void onNotifyRemoved(String tag, int id) {
		synchronized (shown) {
			for (Iterator<Shown> it = shown.iterator(); it.hasNext();) {
				Shown s = it.next();
				// Tags may be null, so null matches only null. Every matching entry is removed,
				// including one counted twice by a repeated post.
				if (s.id == id && (tag == null ? s.tag == null : tag.equals(s.tag))) {
					it.remove();
				}
			}
		}
	}

	private static final class Shown {
		final String tag;
		final int id;

		Shown(String tag, int id) {
			this.tag = tag;
			this.id = id;
		}
	}
}
