/*
 * Turns incoming push messages into system notifications when the app's notify setting is on.
 * onMessage reads the "body" extra as JSON, wraps it in a UMessage, and parses that message's
 * custom field as a second JSON object. If its "type" is "1", a group-chat notification opens the
 * chat screen directly. Any other type gets a dismissable notification whose tap goes through
 * NotificationClickReceiver. The builder, manager, message and raw body are fields set at the
 * start of onMessage. Both show methods read these fields, so they work only after onMessage has
 * filled them.
 */
package tv.galsania.edu.art.notify;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.umeng.message.UmengBaseIntentService;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.chat.GroupChatActivity;
import tv.galsania.edu.art.util.AppSettings;

public class MyPushIntentService extends UmengBaseIntentService {
    private final String TAG = "MyPushIntentService";
    private UMessage pushMessage;
    private String pushBody;
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManagerCompat notificationManager;

    @Override
    protected void onMessage(Context context, Intent intent) {
        super.onMessage(context, intent);
        // When the setting is off, nothing else runs: the message is not parsed and no
        // notification is posted.
        if (AppSettings.getInstance().isNotifyEnabled()) {
            notificationManager = NotificationManagerCompat.from(MyPushIntentService.this);
            notificationBuilder = new NotificationCompat.Builder(this);
            try {
                pushBody = intent.getStringExtra("body");
                // The raw body is kept in a field because showClickNotification forwards it
                // unchanged in the broadcast intent.
                pushMessage = new UMessage(new JSONObject(pushBody));
                Log.e(TAG, "custom=" + pushMessage.custom);
                JSONObject result = new JSONObject(pushMessage.custom);
                // getString throws JSONException when "type" or "num" is absent, and the catch
                // below then drops the message. The "num" value is passed on as the chat's user
                // id.
                if (result.getString("type").equals("1"))
                    showGroupNotification(result.getString("num"));
                else
                    showClickNotification();

            } catch (final JSONException e) {
                // Any parse failure of the body or of the custom payload ends here with a printed
                // trace and no notification.
                e.printStackTrace();
            }
        }
    }

    /**
     * 点击跳转
     */
    private void showClickNotification() {
        Intent broadcastIntent = new Intent(this, NotificationClickReceiver.class);
        broadcastIntent.putExtra("body", pushBody);
        broadcastIntent.setAction("notify.action.click");
        // Each click notification uses its own request code, so its PendingIntent keeps the body
        // it was posted with.
        PendingIntent broadcastPendingIntent = PendingIntent.getBroadcast(this, (int) System.currentTimeMillis(), broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setSmallIcon(getSmallIcon(this, pushMessage))
                .setContentTitle(pushMessage.title).setContentText(
                pushMessage.text)
                .setContentIntent(broadcastPendingIntent)
                .setTicker(pushMessage.ticker)
                .setAutoCancel(true);
        // The cast applies before the division, so the id is the truncated millisecond clock
        // divided by 1000. Click notifications posted in different seconds therefore usually get
        // different ids and stack instead of replacing each other.
        notificationManager.notify(((int) System.currentTimeMillis() / 1000), notificationBuilder.build());
    }

    /**
     * 跳转小组聊天
     */
    private void showGroupNotification(String userId) {
        // Group notifications always use id 1 and request code 0 with FLAG_UPDATE_CURRENT. A newer
        // group message replaces the shown one, and its extras overwrite those of the earlier
        // PendingIntent.
        Intent resultIntent = new Intent(this, GroupChatActivity.class);
        resultIntent.putExtra("userId", userId);
        resultIntent.putExtra("chatType", 2);
        resultIntent.putExtra("title", pushMessage.title);

        // The stack builder wraps the chat intent so the notification tap launches
        // GroupChatActivity through a task stack.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addNextIntent(resultIntent);
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        // setOngoing keeps this notification from being swiped away, and unlike the click
        // notification it sets no auto-cancel or ticker.
        notificationBuilder.setSmallIcon(getSmallIcon(this, pushMessage))
                .setContentTitle(pushMessage.title).setContentText(
                pushMessage.text)
                .setContentIntent(resultPendingIntent)
                .setOngoing(true);
        Notification buildNotification = notificationBuilder.build();
        notificationManager.notify(1, buildNotification);

    }

    /**
     * 图标
     */
    public int getSmallIcon(Context context, UMessage msg) {

        // Both arguments are ignored and the same drawable is returned for every message.
        return R.drawable.ic_notify;

    }
}
