/*
 * Listens to MessageCenter and reacts to incoming IM messages whose sender is "yusi_online_admin".
 * The single instance registers itself as an observer when the class is loaded, and update passes
 * each non-null message to handleMessage, which looks only at the first element. A text element is
 * parsed as JSON and posted on the default EventBus as a RoomEvent. A custom element becomes a
 * system notification when AppSettings allows notifications. Notification ids cycle through a
 * small range kept in a static counter, which cancelNotification also reads.
 */
package yusi.chat;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMOfflinePushSettings;
import com.tencent.TIMTextElem;

import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;
import yusi.R;
import yusi.app.AppApplication;
import yusi.chat.message.MessageCenter;
import yusi.ui.impl.activity.MainActivity;
import media.util.AppSettings;

public class ChatNotifier implements Observer {
    private static final String TAG = "b";
    private static int unreadCount;
    private static int notificationId;
    private static final int MAX_NOTIFICATION_ID = 5;

    /**
     * Eager creation runs the constructor, and so the MessageCenter registration, as soon as this
     * class is initialized.
     */
    private static ChatNotifier instance = new ChatNotifier();

    private ChatNotifier() {
        MessageCenter.getInstance().addObserver(this);
    }

    /**
     * Copies the app's notify setting into the SDK's offline push configuration.
     */
    private void configOfflinePush() {
        TIMOfflinePushSettings timOfflinePushSettings = new TIMOfflinePushSettings();
        timOfflinePushSettings.setEnabled(AppSettings.isNotifyEnabled());
        TIMManager.getInstance().configOfflinePushSettings(timOfflinePushSettings);
    }

    public static ChatNotifier getInstance() {
        return instance;
    }

    private void handleMessage(TIMMessage msg) {
        TIMElem elem = null;
        if (msg.getElementCount() > 0) {
            elem = msg.getElement(0);
        }
        Log.i(TAG, msg.getSender());
        if (elem == null) {
            return;
        }

        if (!"yusi_online_admin".equals(msg.getSender())) {
            return;
        }

        TIMElemType elementType = elem.getType();

        switch (elementType) {
            case Text:
                TIMTextElem text = (TIMTextElem) elem;
                String textDesc = text.getText();
                try {
                    // All five keys are required; a missing key or non-JSON text throws
                    // JSONException, which is logged, and no event is posted.
                    JSONObject jsonObject = new JSONObject(textDesc);
                    String tencentGid = jsonObject.getString("tencent_gid");
                    String type = jsonObject.getString("type");
                    String intro = jsonObject.getString("intro");
                    int liveState = jsonObject.getInt("live_state");
                    int gid = jsonObject.getInt("gid");
                    EventBus.getDefault().post(new RoomEvent(tencentGid, type, intro, liveState, gid));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case Custom:
                TIMCustomElem custom = (TIMCustomElem) elem;
                // Desc becomes the title, the data bytes become the body and the ext bytes become
                // the URL opened on tap; the bytes are decoded with the platform default charset.
                if (AppSettings.isNotifyEnabled())
                    showNotification(custom.getDesc(), new String(custom.getData()), new String(custom.getExt()));
                break;
        }
    }

    private void showNotification(String title, String text, String url) {
        NotificationManager notificationManager = (NotificationManager) AppApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(AppApplication.getInstance());
        Intent notificationIntent = new Intent(AppApplication.getInstance(), MainActivity.class);
        // The URL is passed as the intent data. With SINGLE_TOP and CLEAR_TOP, an existing
        // MainActivity is brought forward instead of a new one being stacked.
        notificationIntent.setData(Uri.parse(url));
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent contentIntent = PendingIntent.getActivity(
                AppApplication.getInstance(), 0, notificationIntent, 0);

        builder.setContentTitle(title).setContentText(text)
                .setContentIntent(contentIntent).setTicker("")
                .setWhen(System.currentTimeMillis()).setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.drawable.ic_launcher);
        Notification notification = builder.build();
        // Auto-cancel removes the notification once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        int notificationId = nextNotificationId();
        notificationManager.notify(notificationId, notification);
    }

    /**
     * Starting from 0, ids run 1, 2, … 6. When the counter is 6 it exceeds MAX_NOTIFICATION_ID,
     * resets to 0 and returns 1, so at most six notifications are shown and a seventh replaces the
     * first.
     */
    private int nextNotificationId() {
        if (notificationId > MAX_NOTIFICATION_ID) {
            notificationId = 0;
        }
        return ++notificationId;
    }

    public static void clearUnread() {
        unreadCount = 0;
    }

    public void cancelNotification() {
        NotificationManager notificationManager = (NotificationManager) AppApplication.getInstance().getSystemService(
                Context.NOTIFICATION_SERVICE);
        // Cancels only the most recently issued id, since the static counter holds the last value
        // returned.
        notificationManager.cancel(notificationId);
    }

    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof MessageCenter) {

            TIMMessage msg = (TIMMessage) data;
            if (msg != null) {
                handleMessage(msg);
            }
        }
    }

    /**
     * Carries the room fields parsed from an admin text message to EventBus subscribers.
     */
    public static class RoomEvent {
        public String tencentGid;
        public String type;
        public String intro;
        public int liveState;
        public int gid;

        public RoomEvent(String tencentGid, String type, String intro, int liveState, int gid) {
            this.tencentGid = tencentGid;
            this.type = type;
            this.intro = intro;
            this.liveState = liveState;
            this.gid = gid;
        }
    }
}
