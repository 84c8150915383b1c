/*
 * Runs named countdown timers inside a started Android service and broadcasts their progress on
 * the default EventBus. Callers use the static helpers, which pack a command code and a Parcelable
 * payload into an Intent. onStartCommand unpacks it and adds, removes or cancels timers in
 * timersByTag, keyed first by tag and then by integer id. Each timer posts a CountDownTick at
 * every interval and a CountDownFinish at the end, carrying its tag and id so subscribers can tell
 * timers apart. Destroying the service cancels all timers.
 */
package yusi.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class CountDownService extends Service {
    public static final int CMD_ADD = 1;
    public static final int CMD_DEL = 2;
    public static final int CMD_CANCEL_TAG = 3;
    /**
     * Maps each tag to its running timers by id. A tag stays in the map until it is cancelled by
     * tag or the service is destroyed, even after all its timers finish or are deleted.
     */
    private Map<String, SparseArray<CountDownTimer>> timersByTag = new HashMap<>();
    /**
     * Highest sequence accepted so far by acceptSequence; starts at 0.
     */
    private long lastSequence;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system can deliver a null intent when it restarts the service; there is no command
        // to run then.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }

        // A missing or unknown cmd matches no case and does nothing.
        int cmd = intent.getIntExtra("cmd", 0);

        switch (cmd) {
            case CMD_ADD:
                // Each handler expects the payload type matching its command under the data extra.
                handleAdd(intent.<CountDownAdd>getParcelableExtra("data"));
                break;

            case CMD_DEL:
                handleDel(intent.<CountDownDel>getParcelableExtra("data"));
                break;

            case CMD_CANCEL_TAG:
                handleCancelTag(intent.<CountDownCancelTag>getParcelableExtra("data"));
                break;
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Timers are cancelled first so none posts events once the service is gone.
        cancelAllTimers();
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    /**
     * Starting the service with a command is how every helper reaches the instance; the service is
     * created on first use.
     */
    public static void addCountDown(Context context, CountDownAdd add) {
        Intent intent = new Intent(context, CountDownService.class);
        intent.putExtra("cmd", CMD_ADD);
        intent.putExtra("data", add);
        context.startService(intent);
    }

    public static void delCountDown(Context context, CountDownDel del) {
        Intent intent = new Intent(context, CountDownService.class);
        intent.putExtra("cmd", CMD_DEL);
        intent.putExtra("data", del);
        context.startService(intent);
    }

    /**
     * Unlike the other two helpers, any exception from startService here is printed and swallowed.
     */
    public static void cancelCountDownTag(Context context, CountDownCancelTag tag) {
        try {
            Intent intent = new Intent(context, CountDownService.class);
            intent.putExtra("cmd", CMD_CANCEL_TAG);
            intent.putExtra("data", tag);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any timer already under the same tag and id: the old one is cancelled before the
     * new one starts, so one pair never has two running timers. E.g. adding tag "x" with id 3
     * twice restarts that countdown from the second request's duration.
     */
    private void handleAdd(CountDownAdd add) {
        SparseArray<CountDownTimer> timers = timersByTag.get(add.tag);
        if (timers != null) {
            CountDownTimer timer = timers.get(add.id);
            if (timer != null) {
                timer.cancel();
                timers.remove(add.id);
            }
        }
        // The timer starts before it is stored; both steps run on the main thread with
        // onStartCommand, so its first tick cannot run in between.
        CountDownTimer timer = new AddCountDownTimer(add);
        timer.start();
        if (timers == null) {
            timers = new SparseArray<>();
            timersByTag.put(add.tag, timers);
        }
        timers.put(add.id, timer);

    }

    /**
     * Cancels and forgets one timer. An unknown tag or id is ignored, and the tag's entry stays
     * even when it becomes empty.
     */
    private void handleDel(CountDownDel del) {
        SparseArray<CountDownTimer> timers = timersByTag.get(del.tag);
        if (timers != null) {
            CountDownTimer timer = timers.get(del.id);
            if (timer != null) {
                timer.cancel();
                timers.remove(del.id);
            }
        }

    }

    private void handleCancelTag(CountDownCancelTag tag) {
        cancelTimers(tag.tag);
    }

    /**
     * Cancels every timer under the tag, then removes the tag itself; an unknown tag is ignored.
     */
    private void cancelTimers(String tag) {
        SparseArray<CountDownTimer> timers = timersByTag.get(tag);
        if (timers != null) {
            for (int i = 0; i < timers.size(); i++) {
                timers.valueAt(i).cancel();
            }
            timersByTag.remove(tag);
        }
    }

    private void cancelAllTimers() {
        // copy the keys, cancelTimers removes entries from the map
        Set<String> tags = new HashSet<>(timersByTag.keySet());
        for (String tag : tags) {
            cancelTimers(tag);
        }
        timersByTag.clear();
    }

    /**
     * Accepts only strictly increasing values: with lastSequence 5, 6 is accepted and becomes the
     * new mark, while 5 or 4 is rejected. Since the mark starts at 0, the first accepted value
     * must be positive.
     */
    private boolean acceptSequence(long sequence) {
        if (lastSequence < sequence) {
            lastSequence = sequence;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service works only through startService
        // commands.
        return null;
    }

    private static class AddCountDownTimer extends CountDownTimer {
        private final CountDownAdd add;

        public AddCountDownTimer(CountDownAdd add) {
            // Seconds are turned into milliseconds, e.g. 60 seconds at the default interval of 1
            // gives a 60000 ms timer ticking every 1000 ms.
            super(add.durationSeconds * 1000, add.intervalSeconds * 1000);
            this.add = add;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Remaining time is truncated to whole seconds, e.g. 59980 ms is posted as 59.
            EventBus.getDefault().post(new CountDownTick(add.tag, add.id, millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            EventBus.getDefault().post(new CountDownFinish(add.tag, add.id));
        }
    }


    /**
     * Event posted when a timer reaches its end.
     */
    public static class CountDownFinish implements Parcelable {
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
            // The write order must match the read order in the Parcel constructor below.
            dest.writeString(this.tag);
            dest.writeInt(this.id);
        }

        protected CountDownFinish(Parcel in) {
            this.tag = in.readString();
            this.id = in.readInt();
        }

        public static final Creator<CountDownFinish> CREATOR = new Creator<CountDownFinish>() {
            @Override
            public CountDownFinish createFromParcel(Parcel source) {
                return new CountDownFinish(source);
            }

            @Override
            public CountDownFinish[] newArray(int size) {
                return new CountDownFinish[size];
            }
        };
    }

    /**
     * Event posted at each interval with the whole seconds left.
     */
    public static class CountDownTick implements Parcelable {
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
            // Written as long, string, int, the same order the Parcel constructor reads them in.
            dest.writeLong(this.remainingSeconds);
            dest.writeString(this.tag);
            dest.writeInt(this.id);
        }

        protected CountDownTick(Parcel in) {
            this.remainingSeconds = in.readLong();
            this.tag = in.readString();
            this.id = in.readInt();
        }

        public static final Creator<CountDownTick> CREATOR = new Creator<CountDownTick>() {
            @Override
            public CountDownTick createFromParcel(Parcel source) {
                return new CountDownTick(source);
            }

            @Override
            public CountDownTick[] newArray(int size) {
                return new CountDownTick[size];
            }
        };
    }

    public static class CountDownAdd implements Parcelable {
        public String tag;
        public int id;
        public long durationSeconds;
        /**
         * Starts at 1 and stays 1 when the three-argument constructor is used.
         */
        public int intervalSeconds = 1;

        protected CountDownAdd(Parcel in) {
            this.tag = in.readString();
            this.id = in.readInt();
            this.durationSeconds = in.readLong();
            this.intervalSeconds = in.readInt();
        }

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
            // The field order here must match the Parcel constructor above.
            dest.writeString(this.tag);
            dest.writeInt(this.id);
            dest.writeLong(this.durationSeconds);
            dest.writeInt(this.intervalSeconds);
        }

        public static final Creator<CountDownAdd> CREATOR = new Creator<CountDownAdd>() {
            @Override
            public CountDownAdd createFromParcel(Parcel source) {
                return new CountDownAdd(source);
            }

            @Override
            public CountDownAdd[] newArray(int size) {
                return new CountDownAdd[size];
            }
        };
    }

    /**
     * Payload for CMD_DEL, naming one timer by tag and id.
     */
    public static class CountDownDel implements Parcelable {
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

        public static final Creator<CountDownDel> CREATOR = new Creator<CountDownDel>() {
            @Override
            public CountDownDel createFromParcel(Parcel source) {
                return new CountDownDel(source);
            }

            @Override
            public CountDownDel[] newArray(int size) {
                return new CountDownDel[size];
            }
        };
    }

    /**
     * Payload for CMD_CANCEL_TAG; every timer under the tag is cancelled.
     */
    public static class CountDownCancelTag implements Parcelable {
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

        public static final Creator<CountDownCancelTag> CREATOR = new Creator<CountDownCancelTag>() {
            @Override
            public CountDownCancelTag createFromParcel(Parcel source) {
                return new CountDownCancelTag(source);
            }

            @Override
            public CountDownCancelTag[] newArray(int size) {
                return new CountDownCancelTag[size];
            }
        };
    }
}
