package yusi.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import butterknife.internal.DebouncingOnClickListener;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Drives the phone app in a Robolectric test: grants the manifest's permissions, starts an
 * activity, and follows the activities it starts while real time passes for the network.
 */
final class Screens {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();
    private final List<Intent> intents = new ArrayList<>();
    private final List<Activity> answered = new ArrayList<>();

    Screens() throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        // ButterKnife's click debouncer is static: a test that ended before its re-enabling post ran would
        // leave every later test's bound clicks swallowed
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    Screens start(Class<? extends Activity> cls) throws Exception {
        open(new Intent(app, cls));
        return this;
    }

    /** Starts the screen an intent names, as a link or another app would. */
    Screens start(Intent intent) throws Exception {
        open(intent);
        return this;
    }

    /** Lets ms milliseconds pass on the clock and the main looper, opening each started activity. */
    Screens pass(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                open(next);
            }
            answerCallers();
        }
        return this;
    }

    /** Lets time pass as pass() does until done holds, for at most three times ms (a loaded machine answers late). */
    Screens passUntil(BooleanSupplier done, long ms) throws Exception {
        long end = System.currentTimeMillis() + 3 * ms;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            pass(50);
        }
        return this;
    }

    /** The latest opened activity that is still running. */
    Activity top() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            Activity a = opened.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) {
                return a;
            }
        }
        throw new IllegalStateException("no activity is running");
    }

    <T extends View> T view(int id) {
        return top().findViewById(id);
    }

    /** Closes every activity, as leaving the app would. */
    void closeAll() {
        for (ActivityController<? extends Activity> c : opened) {
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        opened.clear();
        intents.clear();
    }

    /** Hands each finished activity's result to the running activity below it, as the system would. */
    private void answerCallers() {
        for (int i = opened.size() - 1; i > 0; i--) {
            Activity a = opened.get(i).get();
            if (a.isFinishing() && !answered.contains(a)) {
                answered.add(a);
                for (int j = i - 1; j >= 0; j--) {
                    Activity below = opened.get(j).get();
                    if (!below.isFinishing()) {
                        try {
                            shadowOf(below).receiveResult(intents.get(i), shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                        } catch (RuntimeException notForResult) {
                            // it was not started for a result
                        }
                        break;
                    }
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        opened.add(c);
        intents.add(intent);
        c.setup();
    }
}
