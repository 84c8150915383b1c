/*
 * Text view clock that holds a Calendar and a time format, which defaults to kk:mm. While
 * attached, it observes system settings and runs a tick task at once. On detach it removes the
 * handler's callbacks, stops observing and marks itself detached.
 */
package tv.galsania.edu.art.widget;

import android.content.Context;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Calendar;

public class TextClock extends TextView {
    String format;

    private SettingsObserver settingsObserver;

    boolean detached = false;
    Runnable tickRunnable;
    Handler handler;
    Calendar calendar;

    public TextClock(Context context) {
        super(context);
        initClock();
    }

    public TextClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClock();
    }

    private void initClock() {
        // The Calendar is made once and kept.
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }

        settingsObserver = new SettingsObserver(this);
        // The observer is registered while attached and unregistered on detach.
        setDefaultFormat();
    }

    final void setDefaultFormat() {
        format = "kk:mm";
    }

    @Override
    protected void onAttachedToWindow() {
        // detached is cleared before the attach work and set again only after super's detach.
        detached=false;
        super.onAttachedToWindow();
        getContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, settingsObserver);
        // A new handler and tick task are made on each attach; detach removes every callback from
        // that handler.
        handler=new Handler();
        tickRunnable=new TickRunnable(this);
        tickRunnable.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null);
        getContext().getContentResolver().unregisterContentObserver(settingsObserver);
        super.onDetachedFromWindow();
        detached=true;
    }

}
