/*
 * Runs second-based count-down timers, each keyed by a string tag and an int id, and reports their
 * ticks and their end as events on the default EventBus. Callers use the static start helpers,
 * which put a command number under "cmd" and a Parcelable payload under "data" into an Intent and
 * start the service. onStartCommand reads the command and hands the payload to a handler, which
 * changes the two-level timers map. The Parcelable classes at the end are the three request
 * payloads and the two event types the timers post. The static running field points at the
 * instance from onCreate until onDestroy.
 */
package tv.galsania.edu.art.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CountDownService extends Service {
    /**
     * Command codes read from the "cmd" extra; an intent without that extra reads 0, which hits
     * the default branch and does nothing.
     */
    public static final int CMD_ADD = 1;
    public static final int CMD_DEL = 2;
    public static final int CMD_CANCEL_TAG = 3;
    /**
     * Maps each tag to its timers by id. handleAdd replaces any existing timer, so each tag/id
     * pair has at most one timer. handleDel can leave an empty inner array behind, but cancelTag
     * removes the whole tag entry.
     */
    private Map<String, SparseArray<CountDownTimer>> timers = new HashMap<>();
    /**
     * Read and written only by advanceStamp; it starts at 0, so a timestamp must be positive to be
     * accepted the first time.
     */
    private long lastStamp;
    /**
     * Static, so it outlives any single caller; it holds an instance only while onCreate has run
     * and onDestroy has not.
     */
    private static CountDownService running;

    /** The service while it runs (its count-downs are kept in it), else null. */
    public static CountDownService running() {
        return running;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = this;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system may pass a null intent when it restarts a sticky service, so there is nothing
        // to dispatch then.
        if (intent != null) {
            int cmd = intent.getIntExtra("cmd", 0);
            switch (cmd) {
                case CMD_ADD:
                    // Each command casts the payload to its own class, and every handler reads
                    // data.tag directly, so the "data" extra must be present and must match the
                    // command.
                    handleAdd((CountDownAdd) intent.getParcelableExtra("data"));
                    break;
                case CMD_DEL:
                    handleDel((CountDownDel) intent.getParcelableExtra("data"));
                    break;
                case CMD_CANCEL_TAG:
                    handleCancelTag((CountDownCancelTag) intent.getParcelableExtra("data"));
                    break;
                default:
                    break;
            }
        }
        // super returns the default sticky start mode, and nothing in this class calls stopSelf,
        // so the service keeps running until it is stopped from outside.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // running is cleared before the timers are cancelled, so callers stop reaching this
        // instance first, and cancelAll then stops all further tick and finish events.
        running = null;
        cancelAll();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * startService creates the service if needed; onCreate runs before the first onStartCommand,
     * so running is set by the time the command is handled.
     */
    public static void startAdd(Context context, CountDownAdd data) {
        Intent intent = new Intent(context, CountDownService.class);
        intent.putExtra("cmd", CMD_ADD);
        intent.putExtra("data", data);
        context.startService(intent);
    }

    public static void startDel(Context context, CountDownDel data) {
        Intent intent = new Intent(context, CountDownService.class);
        intent.putExtra("cmd", CMD_DEL);
        intent.putExtra("data", data);
        context.startService(intent);
    }

    /**
     * Unlike the other two helpers, this one catches any exception from startService, prints it
     * and drops the cancel request.
     */
    public static void startCancelTag(Context context, CountDownCancelTag data) {
        try {
            Intent intent = new Intent(context, CountDownService.class);
            intent.putExtra("cmd", CMD_CANCEL_TAG);
            intent.putExtra("data", data);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restarts a pair from scratch. For example, if tag "exam" already has a timer with id 3, that
     * timer is cancelled and removed before a new one is started, so the same pair never posts two
     * sets of ticks.
     */
    private void handleAdd(CountDownAdd data) {
        SparseArray<CountDownTimer> timerList = timers.get(data.tag);
        if (timerList != null) {
            CountDownTimer timer = timerList.get(data.id);
            if (timer != null) {
                timer.cancel();
                timerList.remove(data.id);
            }
        }
        CountDownTimer timer = new CountDownAddTimer(data);
        timer.start();
        // The inner array is created only the first time a tag is seen.
        if (timerList == null) {
            timerList = new SparseArray<>();
            timers.put(data.tag, timerList);
        }
        timerList.put(data.id, timer);
    }

    /**
     * An unknown tag or id is ignored. The tag's inner array is kept even when this removes its
     * last timer.
     */
    private void handleDel(CountDownDel data) {
        SparseArray<CountDownTimer> timerList = timers.get(data.tag);
        if (timerList != null) {
            CountDownTimer timer = timerList.get(data.id);
            if (timer != null) {
                timer.cancel();
                timerList.remove(data.id);
            }
        }
    }

    private void handleCancelTag(CountDownCancelTag data) {
        cancelTag(data.tag);
    }

    /**
     * Cancels every timer under the tag, then drops the whole tag entry; an unknown tag does
     * nothing.
     */
    private void cancelTag(String tag) {
        SparseArray<CountDownTimer> timerList = timers.get(tag);
        if (timerList != null) {
            int count = timerList.size();
            for (int i = 0; i < count; i++) {
                CountDownTimer timer = timerList.valueAt(i);
                timer.cancel();
            }
            timers.remove(tag);
        }
    }

    private void cancelAll() {
        // cancelTag removes entries from the map, so iterate over a copy of the keys
        for (String tag : new ArrayList<>(timers.keySet())) {
            cancelTag(tag);
        }
        timers.clear();
    }

    // Stores the timestamp and returns true only if it is newer than the last one
    private boolean advanceStamp(long timestamp) {
        // The comparison is strict: with lastStamp 100, a timestamp of 100 returns false, while
        // 101 returns true and becomes the new lastStamp.
        if (lastStamp < timestamp) {
            lastStamp = timestamp;
            return true;
        }
        return false;
    }

    /**
     * Turns the payload's seconds into the milliseconds CountDownTimer expects. For example, a
     * duration of 60 with an interval of 1 becomes CountDownTimer(60000, 1000).
     */
    private static class CountDownAddTimer extends CountDownTimer {
        private final CountDownAdd data;

        public CountDownAddTimer(CountDownAdd data) {
            // The duration is multiplied as a long, but intervalSeconds * 1000 is an int product,
            // so it only holds intervals up to about 2,147,483 seconds.
            super(data.durationSeconds * 1000L, data.intervalSeconds * 1000);
            this.data = data;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates. If 59,980 ms remain, the tick reports 59, so the first
            // tick of a 60-second timer usually shows 59.
            EventBus.getDefault().post(new CountDownTick(data.tag, data.id, millisUntilFinished / 1000L));
        }

        @Override
        public void onFinish() {
            // The end is reported only by this event; no tick with 0 seconds is posted for it.
            EventBus.getDefault().post(new CountDownFinish(data.tag, data.id));
        }
    }

    /**
     * Payload for CMD_ADD. The three-argument constructor keeps the default interval of 1 second.
     */
    public static class CountDownAdd implements Parcelable {
        public static final Creator<CountDownAdd> CREATOR = new Creator<CountDownAdd>() {
            @Override
            public CountDownAdd createFromParcel(Parcel in) {
                return new CountDownAdd(in);
            }

            @Override
            public CountDownAdd[] newArray(int size) {
                return new CountDownAdd[size];
            }
        };
        public String tag;
        public int id;
        public long durationSeconds;
        public int intervalSeconds = 1;

        public CountDownAdd(String tag, int id, long durationSeconds) {
            this.tag = tag;
            this.id = id;
            this.durationSeconds = durationSeconds;
        }

        public CountDownAdd(String tag, int id, long durationSeconds, int intervalSeconds) {
            this.tag = tag;
            this.id = id;
            this.durationSeconds = durationSeconds;
            this.intervalSeconds = intervalSeconds;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fields are written in the same order the Parcel constructor reads them; both sides
            // must change together.
            dest.writeString(this.tag);
            dest.writeInt(this.id);
            dest.writeLong(this.durationSeconds);
            dest.writeInt(this.intervalSeconds);
        }

        protected CountDownAdd(Parcel in) {
            this.tag = in.readString();
            this.id = in.readInt();
            this.durationSeconds = in.readLong();
            this.intervalSeconds = in.readInt();
        }
    }

    /**
     * Payload for CMD_DEL; it names one timer by tag and id.
     */
    public static class CountDownDel implements Parcelable {
        public static final Creator<CountDownDel> CREATOR = new Creator<CountDownDel>() {
            @Override
            public CountDownDel createFromParcel(Parcel in) {
                return new CountDownDel(in);
            }

            @Override
            public CountDownDel[] newArray(int size) {
                return new CountDownDel[size];
            }
        };
        public String tag;
        public int id;

        public CountDownDel(String tag, int id) {
            this.tag = tag;
            this.id = id;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.tag);
            dest.writeInt(this.id);
        }

        protected CountDownDel(Parcel in) {
            this.tag = in.readString();
            this.id = in.readInt();
        }
    }

    /**
     * Payload for CMD_CANCEL_TAG; it names every timer under one tag.
     */
    public static class CountDownCancelTag implements Parcelable {
        public static final Creator<CountDownCancelTag> CREATOR = new Creator<CountDownCancelTag>() {
            @Override
            public CountDownCancelTag createFromParcel(Parcel in) {
                return new CountDownCancelTag(in);
            }

            @Override
            public CountDownCancelTag[] newArray(int size) {
                return new CountDownCancelTag[size];
            }
        };
        public String tag;

        public CountDownCancelTag(String tag) {
            this.tag = tag;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.tag);
        }

        protected CountDownCancelTag(Parcel in) {
            this.tag = in.readString();
        }
    }

    /**
     * Event posted on each timer tick, carrying the remaining whole seconds and the tag/id pair of
     * the timer.
     */
    public static class CountDownTick implements Parcelable {
        public static final Creator<CountDownTick> CREATOR = new Creator<CountDownTick>() {
            @Override
            public CountDownTick createFromParcel(Parcel in) {
                return new CountDownTick(in);
            }

            @Override
            public CountDownTick[] newArray(int size) {
                return new CountDownTick[size];
            }
        };
        public long remainingSeconds;
        public String tag;
        public int id;

        public CountDownTick(String tag, int id, long remainingSeconds) {
            this.remainingSeconds = remainingSeconds;
            this.tag = tag;
            this.id = id;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // remainingSeconds is written first here and also read first in the Parcel
            // constructor; the order must stay the same on both sides.
            dest.writeLong(this.remainingSeconds);
            dest.writeString(this.tag);
            dest.writeInt(this.id);
        }

        protected CountDownTick(Parcel in) {
            this.remainingSeconds = in.readLong();
            this.tag = in.readString();
            this.id = in.readInt();
        }
    }

    /**
     * Event posted once when a timer runs out; a timer removed by CMD_DEL or by a tag cancel does
     * not post it.
     */
    public static class CountDownFinish implements Parcelable {
        public static final Creator<CountDownFinish> CREATOR = new Creator<CountDownFinish>() {
            @Override
            public CountDownFinish createFromParcel(Parcel in) {
                return new CountDownFinish(in);
            }

            @Override
            public CountDownFinish[] newArray(int size) {
                return new CountDownFinish[size];
            }
        };
        public String tag;
        public int id;

        public CountDownFinish(String tag, int id) {
            this.tag = tag;
            this.id = id;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.tag);
            dest.writeInt(this.id);
        }

        protected CountDownFinish(Parcel in) {
            this.tag = in.readString();
            this.id = in.readInt();
        }
    }
}
