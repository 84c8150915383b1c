package tv.galsania.edu.art.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import java.util.Timer;

/**
 * A list that keeps scrolling itself while it is shown: a timer's AutoScrollTask asks the scroll handler, on the
 * main thread, for one pixel at a time.
 */
public class AutoScrollListView extends ListView {
    private static final long TICK = 30;

    final AutoScrollHandler scrollHandler = new AutoScrollHandler(this);
    private Timer timer;

    public AutoScrollListView(Context context) {
        super(context);
    }

    public AutoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        timer = new Timer();
        timer.schedule(new AutoScrollTask(this), TICK, TICK);
    }

    @Override
    protected void onDetachedFromWindow() {
        timer.cancel();
        super.onDetachedFromWindow();
    }
}
