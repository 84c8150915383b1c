/*
 * Launches the module's app under Robolectric and replays scripted steps, printing a transcript of
 * each resulting screen and saving a picture of it. run() decodes the arguments, prepares Backend
 * and MediaSources, opens the start activity, then for each step calls step(), settle() and
 * show(); any throwable goes to crash(), which stops the remaining steps. launch(), pop() and
 * follow() keep an activity stack that copies the system's task handling: launch modes, results to
 * the caller, stop and restart. idle() runs main-looper messages one at a time so a finished
 * screen closes before the next message runs. find(), tap() and key() aim at the front window: the
 * front activity's dialog and popups first.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsSeekBar;
import android.widget.AbsSpinner;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import androidx.test.platform.app.InstrumentationRegistry;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import stubs.backend.Backend;
import stubs.media.MediaSources;

/**
 * Starts an app under Robolectric and drives it: {@code ./run phone|tv [-Dname=value]… [--start CLASS | --fragment CLASS] [--extra key=value]… [--data URI] [STEP]…}.
 * Not a test (surefire skips it); {@code ./run} runs it with {@code -Drun.args} (the arguments, NUL-separated, base64).
 * Steps: {@code wait:MS}, {@code click:ID}, {@code tap:TEXT}, {@code text:ID=VALUE}, {@code item:ID=POS}, {@code touch:ID=X,Y},
 * {@code key:KEYCODE}, {@code link:URI}, {@code broadcast:ACTION[,KEY=VALUE]...}, {@code notification:POS[=clear]}, {@code back}.
 * After the start and each step it prints the foreground screen and writes {@code target/screens/NN-step.png}.
 * It knows no app class: the Application, launcher and permissions come from the module's manifest.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppRunner {
    /**
     * The open activities from the bottom to the top; startIntents holds each one's starting
     * intent at the same index, which pop() needs to hand a result back.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Intent> startIntents = new ArrayList<>();
    /**
     * One instance per started service class; a later start of the same class reuses it.
     */
    private final List<Service> services = new ArrayList<>();
    private Application app;
    private PrintStream out;
    private File screens;
    /**
     * Counts the pictures taken, giving the two-digit prefix of each PNG name.
     */
    private int shot;
    /**
     * How many toasts were already reported, so that toast() prints only a new one.
     */
    private int toastsSeen;
    /**
     * The notification block printed last; show() prints it again only when it changes.
     */
    private String notesShown = "";
    /**
     * Set by crash(): no further step runs, and run() ends by throwing.
     */
    private boolean failed;

    @Test
    public void run() throws Exception {
        List<String> args = decode(System.getProperty("run.args", ""));
        screens = new File("target/screens");
        screens.mkdirs();
        // Empties the folder so that pictures and transcripts from an earlier run do not mix with
        // this one.
        for (File f : screens.listFiles()) {
            f.delete();
        }
        // Autoflush on the tee means a crash part-way through still leaves the transcript in both
        // run.txt and stdout; Robolectric's own log goes to log.txt.
        out = new PrintStream(new TeeStream(new FileOutputStream(new File(screens, "run.txt"))), true, "UTF-8");
        ShadowLog.stream = new PrintStream(new FileOutputStream(new File(screens, "log.txt")), true, "UTF-8");
        Backend.start();
        // Backend gets the transcript stream as its log, so its traffic appears in order with the
        // steps.
        Backend.log = out;
        MediaSources.install();
        // as on a device, the shared storage is mounted before the app starts, and has a size (32 GB, 21 GB of it free)
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 8_388_608, 5_505_024, 5_505_024);
        // and a back camera that records at 480p
        MediaSources.camera();
        // Robolectric resource qualifiers, such as a language or an orientation, set before the
        // application exists, so its first resources already follow them.
        String qualifiers = System.getProperty("run.qualifiers", "");
        if (!qualifiers.isEmpty()) {
            RuntimeEnvironment.setQualifiers(qualifiers);
        }

        String start = null;
        Intent intent = new Intent();
        List<String> steps = new ArrayList<>();
        // Each option consumes the next argument; anything else becomes a step, including an
        // option with nothing after it. For example "--start X wait:500 back" gives start X and
        // the steps [wait:500, back].
        for (int i = 0; i < args.size(); i++) {
            String a = args.get(i);
            if (a.equals("--start") && i + 1 < args.size()) {
                start = args.get(++i);
            } else if (a.equals("--fragment") && i + 1 < args.size()) {
                // The fragment class name goes along as an extra for FragmentHost to show; a later
                // --start replaces the component but keeps the extra.
                start = FragmentHost.class.getName();
                intent.putExtra(FragmentHost.FRAGMENT, args.get(++i));
            } else if (a.equals("--extra") && i + 1 < args.size()) {
                putExtra(intent, args.get(++i));
            } else if (a.equals("--data") && i + 1 < args.size()) {
                // The start intent becomes ACTION_VIEW with the URI, as when a link opens the
                // screen.
                intent.setAction(Intent.ACTION_VIEW).setData(android.net.Uri.parse(args.get(++i)));
            } else {
                steps.add(a);
            }
        }

        // A failure while starting is recorded rather than thrown, so show("start") still prints
        // the state the app reached.
        try {
            app = RuntimeEnvironment.getApplication();
            grantPermissions();
            if (tv()) {
                // a TV has no touch screen: the remote's focus shows from the start
                InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
            }
            if (start == null) {
                start = launcher();
            }
            // The component is set last, on the same intent that already carries the extras and
            // data from the options.
            intent.setComponent(new ComponentName(app, start));
            out.println("app " + app.getClass().getName() + ", start " + start);
            launch(intent);
            settle();
        } catch (Throwable t) {
            crash("start", t);
        }
        show("start");
        // After a crash the loop stops, but the crashed step has already gone through show(), so
        // its screen is in the transcript.
        for (String step : steps) {
            if (failed) {
                break;
            }
            try {
                step(step);
                settle();
            } catch (Throwable t) {
                crash(step, t);
            }
            show(step);
        }
        out.println(failed ? "run FAILED" : "run done");
        out.flush();
        if (failed) {
            // Throwing makes the JUnit run fail, so the caller sees the crash in the exit status.
            throw new AssertionError("the app crashed: see " + new File(screens, "run.txt"));
        }
    }

    // ---- steps

    private void step(String step) throws Exception {
        out.println();
        out.println("== " + step);
        // Steps read as WORD:ARG; "back" has no colon and gets an empty arg.
        int colon = step.indexOf(':');
        String word = colon < 0 ? step : step.substring(0, colon);
        String arg = colon < 0 ? "" : step.substring(colon + 1);
        switch (word) {
            case "wait":
                waitFor(Long.parseLong(arg));
                break;
            case "click": {
                click(find(arg), arg);
                break;
            }
            case "tap":
                tap(arg);
                break;
            case "text": {
                // Only the first '=' splits the arg: "text:name=a=b" sets the view name to "a=b".
                int eq = arg.indexOf('=');
                View v = find(arg.substring(0, eq));
                if (!(v instanceof TextView)) {
                    throw new IllegalArgumentException(arg.substring(0, eq) + " is no text view: " + v.getClass().getName());
                }
                // The field is focused first, as a user's typing would focus it, so
                // focus-dependent listeners react as on a device.
                v.requestFocus();
                ((TextView) v).setText(arg.substring(eq + 1));
                break;
            }
            case "item": {
                int eq = arg.indexOf('=');
                item(find(arg.substring(0, eq)), Integer.parseInt(arg.substring(eq + 1).trim()));
                break;
            }
            case "touch": {
                int eq = arg.indexOf('=');
                String[] at = arg.substring(eq + 1).split(",");
                View v = find(arg.substring(0, eq));
                // Coordinates are in dp relative to the view: at density 2, "touch:pad=10,5" sends
                // down and up at (20, 10) pixels.
                float dp = v.getResources().getDisplayMetrics().density;
                float x = Float.parseFloat(at[0].trim()) * dp, y = Float.parseFloat(at[1].trim()) * dp;
                touch(v, MotionEvent.ACTION_DOWN, x, y);
                touch(v, MotionEvent.ACTION_UP, x, y);
                break;
            }
            case "key":
                key(arg);
                break;
            case "link": // a link tapped outside the app while it runs: the manifest's filters pick the screen
                // The intent has no component; follow() picks it up from the started-activity
                // queue and launch() resolves it through the manifest. NEW_TASK is needed because
                // it starts from the application context.
                app.startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(arg)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case "broadcast": // a broadcast in the app (ACTION,key=value,...): the manifest's receivers take it
                broadcast(arg);
                break;
            case "notification": // taps the shown notification POS, or with =clear swipes it away
                notification(arg);
                break;
            case "back": {
                // An open dialog gets back before the activity does, as it would hold the key
                // focus.
                Dialog d = dialog();
                if (d != null) {
                    d.onBackPressed();
                } else {
                    top().onBackPressed();
                }
                break;
            }
            default:
                throw new IllegalArgumentException("unknown step " + step + " (wait:MS click:ID tap:TEXT text:ID=VALUE item:ID=POS touch:ID=X,Y key:KEYCODE link:URI broadcast:ACTION notification:POS back)");
        }
    }

    private void broadcast(String arg) {
        // For example "ACT,a=1,b={\"x\":1,\"y\":2}" splits into ACT, a=1 and the whole JSON for b,
        // because the commas inside the JSON are not followed by a word and '='. Every extra is a
        // string.
        String[] parts = arg.split(",(?=\\w+=)"); // a value may hold commas (JSON): a part starts at KEY=
        Intent intent = new Intent(parts[0]).setPackage(app.getPackageName());
        for (int i = 1; i < parts.length; i++) {
            int eq = parts[i].indexOf('=');
            intent.putExtra(parts[i].substring(0, eq), parts[i].substring(eq + 1));
        }
        app.sendBroadcast(intent);
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The shown notifications, the oldest first. */
    private List<StatusBarNotification> notifications() {
        // The active list is copied and sorted by post time, so a position means the same
        // notification in the transcript and in the next step.
        List<StatusBarNotification> all = new ArrayList<>(Arrays.asList(shadowOf(notificationManager()).getActiveNotifications()));
        all.sort((a, b) -> Long.compare(a.getPostTime(), b.getPostTime()));
        return all;
    }

    private void notification(String arg) throws Exception {
        int eq = arg.indexOf('=');
        // For "1=clear" the position is 1; a bare "1" taps notification 1.
        int pos = Integer.parseInt(eq < 0 ? arg : arg.substring(0, eq));
        List<StatusBarNotification> all = notifications();
        if (pos >= all.size()) {
            throw new IllegalArgumentException(all.size() + " notifications show, no notification " + pos);
        }
        StatusBarNotification sbn = all.get(pos);
        Notification n = sbn.getNotification();
        if (eq >= 0 && arg.substring(eq + 1).equals("clear")) {
            // Clearing acts like a swipe: the notification is cancelled and its delete intent
            // fires.
            notificationManager().cancel(sbn.getTag(), sbn.getId());
            if (n.deleteIntent != null) {
                n.deleteIntent.send();
            }
        } else {
            // A tap removes only auto-cancel notifications; the content intent's activity is then
            // opened by follow() during settle().
            if ((n.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
                notificationManager().cancel(sbn.getTag(), sbn.getId());
            }
            if (n.contentIntent != null) {
                n.contentIntent.send();
            }
        }
    }

    /**
     * Real time and looper time advance together in slices of at most 50 ms, so background threads
     * answer in real time while the app's timers see the same span; "wait:120" gives slices 50, 50
     * and 20.
     */
    private void waitFor(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            long slice = Math.min(50, end - System.currentTimeMillis());
            // The minimum of 1 ms keeps each pass moving even when the remaining time has rounded
            // to zero.
            Thread.sleep(Math.max(slice, 1));
            idle(Math.max(slice, 1));
            // Screens opened or finished during the wait are handled inside each slice, not only
            // at the end.
            follow();
            surfaces();
        }
    }

    private void item(View v, int pos) throws Exception {
        if (v instanceof AbsSeekBar) {
            // drags the thumb to POS: down where it is, a move to POS (the range as it stands once the drag started), up
            AbsSeekBar bar = (AbsSeekBar) v;
            // The thumb moves in proportion to progress: width 200 with paddings of 10 gives room
            // 180; with max 100, position 50 lands at x = 10 + 90 = 100. Math.max(1, …) keeps a
            // max of 0 from dividing by zero.
            int room = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
            float y = bar.getHeight() / 2f;
            touch(bar, MotionEvent.ACTION_DOWN, bar.getPaddingLeft() + room * (float) bar.getProgress() / Math.max(1, bar.getMax()), y);
            float x = bar.getPaddingLeft() + room * (float) pos / Math.max(1, bar.getMax());
            touch(bar, MotionEvent.ACTION_MOVE, x, y);
            touch(bar, MotionEvent.ACTION_UP, x, y);
        } else if (v instanceof AbsSpinner) {
            ((AbsSpinner) v).setSelection(pos);
        } else if (v instanceof AdapterView) {
            AdapterView<?> av = (AdapterView<?>) v;
            av.setSelection(pos);
            // Layout after the selection creates the child for pos; if the item is still off
            // screen, a view is made from the adapter only to pass to performItemClick.
            layout(av);
            View child = av.getChildAt(pos - av.getFirstVisiblePosition());
            Adapter ad = av.getAdapter();
            if (child == null && ad != null) {
                child = ad.getView(pos, null, av);
            }
            av.performItemClick(child, pos, ad == null ? pos : ad.getItemId(pos));
        } else if (isA(v, "RecyclerView")) {
            // RecyclerView, ViewPager and TabLayout are matched by simple class name, subclasses
            // included, through isA, and driven by reflection. After scrolling, the layout creates
            // the item's holder; a null holder means the position was never laid out.
            v.getClass().getMethod("scrollToPosition", int.class).invoke(v, pos);
            layout(v);
            Object holder = v.getClass().getMethod("findViewHolderForAdapterPosition", int.class).invoke(v, pos);
            if (holder == null) {
                throw new IllegalStateException("no item " + pos + " in " + v);
            }
            click((View) holder.getClass().getField("itemView").get(holder), "item " + pos);
        } else if (isA(v, "ViewPager")) {
            v.getClass().getMethod("setCurrentItem", int.class).invoke(v, pos);
        } else if (isA(v, "TabLayout")) {
            Object tab = v.getClass().getMethod("getTabAt", int.class).invoke(v, pos);
            if (tab == null) {
                throw new IllegalArgumentException("no tab " + pos + " in " + idName(v));
            }
            tab.getClass().getMethod("select").invoke(tab);
        } else if (isA(v, "CustomRadioGroup2")) { // the app's two-option switch, drawn and touched as one view
            v.getClass().getMethod("setCheckAndNotify", int.class).invoke(v, pos);
        } else if (v instanceof ViewGroup) {
            // Only shown children count: with children A (gone), B and C, "item:group=1" clicks C.
            ViewGroup g = (ViewGroup) v;
            List<View> shown = new ArrayList<>();
            for (int i = 0; i < g.getChildCount(); i++) {
                if (g.getChildAt(i).isShown()) {
                    shown.add(g.getChildAt(i));
                }
            }
            if (pos >= shown.size()) {
                throw new IllegalArgumentException(idName(v) + " shows " + shown.size() + " children, no child " + pos);
            }
            click(shown.get(pos), "child " + pos);
        } else {
            throw new IllegalArgumentException(v.getClass().getName() + " is no list, grid, pager or view group");
        }
    }

    /** A finger down and up on the middle of v, for a view that takes touches rather than clicks; whether it took them. */
    private static boolean touch(View v) {
        // The non-short-circuit | sends the up event even when the down was already taken, so a
        // gesture is never left half done.
        return touch(v, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f)
                | touch(v, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f);
    }

    /** Taps the shown view whose text or content description is TEXT: the nearest clickable view holding it. */
    private void tap(String text) {
        // Windows are searched front first, and the first window with a match wins. A matching
        // text climbs to its nearest clickable ancestor, or stays on itself if none is clickable;
        // duplicate targets, such as two labels in one clickable row, count once. More than one
        // distinct target is an error that names them all.
        for (View root : windows()) {
            List<View> all = new ArrayList<>();
            collect(root, all);
            List<View> found = new ArrayList<>();
            for (View v : all) {
                CharSequence t = v instanceof TextView ? ((TextView) v).getText() : null;
                CharSequence desc = v.getContentDescription();
                if (v.isShown() && (t != null && text.contentEquals(t) || desc != null && text.contentEquals(desc))) {
                    View target = v;
                    while (!target.isClickable() && target.getParent() instanceof View) {
                        target = (View) target.getParent();
                    }
                    target = target.isClickable() ? target : v;
                    if (!found.contains(target)) {
                        found.add(target);
                    }
                }
            }
            if (found.size() > 1) {
                StringBuilder which = new StringBuilder();
                for (View v : found) {
                    which.append(' ').append(idName(v) != null ? "id/" + idName(v) : v.getClass().getSimpleName());
                }
                throw new IllegalArgumentException(found.size() + " shown views read \"" + text + "\":" + which);
            }
            if (found.size() == 1) {
                click(found.get(0), "\"" + text + "\"");
                return;
            }
        }
        throw new IllegalArgumentException(dialog() != null ? "a dialog is open: " + name(dialog()) + ", and no shown view in it reads \"" + text + "\""
                : "no shown view reads \"" + text + "\" on this screen");
    }

    private static boolean touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and up share a timestamp and carry no meta state.
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        boolean took = v.dispatchTouchEvent(e);
        e.recycle();
        // Draining the main looper lets a click that the touch posted run before the step returns.
        shadowOf(Looper.getMainLooper()).idle();
        return took;
    }

    /**
     * A tap: the view's click, which a listener takes or which flips a toggle (with no listener its click answers false);
     * a view that did neither gets a finger down and up, for views that take touches rather than clicks.
     */
    private void click(View v, String what) {
        // The checked state is read before the click, so a toggle that flips without a listener
        // still counts as taken; only when neither happened is a touch tried, and a note is
        // printed if that also fails.
        boolean checked = v instanceof Checkable && ((Checkable) v).isChecked();
        if (!v.performClick() && !(v instanceof Checkable && ((Checkable) v).isChecked() != checked) && !touch(v)) {
            out.println("(no click listener on " + what + ")");
        }
    }

    private void key(String name) {
        int code;
        // Accepts a number or a name with or without the prefix: "DPAD_DOWN" becomes
        // KEYCODE_DPAD_DOWN.
        if (name.matches("\\d+")) {
            code = Integer.parseInt(name);
        } else {
            code = KeyEvent.keyCodeFromString(name.startsWith("KEYCODE_") ? name : "KEYCODE_" + name);
        }
        if (code == KeyEvent.KEYCODE_UNKNOWN) {
            throw new IllegalArgumentException("unknown key " + name);
        }
        long now = SystemClock.uptimeMillis();
        KeyEvent down = new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0);
        KeyEvent up = new KeyEvent(now, now + 50, KeyEvent.ACTION_UP, code, 0);
        Dialog d = dialog();
        View root = d != null ? d.getWindow().getDecorView() : top().getWindow().getDecorView();
        // The down event goes to the open dialog, otherwise to the top activity. If nothing
        // handled it, focus is moved as a window would move it.
        boolean handled = d != null ? d.dispatchKeyEvent(down) : top().dispatchKeyEvent(down);
        if (!handled) {
            moveFocus(root, code);
        }
        // Messages posted by the down event run before the up event is sent.
        shadowOf(Looper.getMainLooper()).idle();
        if (d != null) {
            d.dispatchKeyEvent(up);
        } else if (!stack.isEmpty()) {
            top().dispatchKeyEvent(up);
        }
    }

    /** What a window does with an arrow key that no view took: focus moves to the next view that way. */
    private static void moveFocus(View root, int code) {
        int direction;
        switch (code) {
            case KeyEvent.KEYCODE_DPAD_LEFT: direction = View.FOCUS_LEFT; break;
            case KeyEvent.KEYCODE_DPAD_RIGHT: direction = View.FOCUS_RIGHT; break;
            case KeyEvent.KEYCODE_DPAD_UP: direction = View.FOCUS_UP; break;
            case KeyEvent.KEYCODE_DPAD_DOWN: direction = View.FOCUS_DOWN; break;
            case KeyEvent.KEYCODE_TAB: direction = View.FOCUS_FORWARD; break;
            default: return;
        }
        View focused = root.findFocus();
        if (focused == null) {
            // With nothing focused, the first arrow only places the default focus, as a remote's
            // first press does.
            root.restoreDefaultFocus();
            return;
        }
        View next = focused.focusSearch(direction);
        if (next != null && next != focused) {
            next.requestFocus(direction);
        }
    }

    // ---- activities

    private String launcher() {
        // When the manifest has several launcher activities, the first one the package manager
        // returns is used.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        return found.get(0).activityInfo.name;
    }

    /** Whether the manifest has a TV launcher. */
    private boolean tv() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER).setPackage(app.getPackageName());
        return !app.getPackageManager().queryIntentActivities(main, 0).isEmpty();
    }

    private void grantPermissions() throws PackageManager.NameNotFoundException {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        // A manifest without any requested permission gives null here.
        if (info.requestedPermissions != null) {
            shadowOf(app).grantPermissions(info.requestedPermissions);
        }
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) throws Exception {
        // An intent without a component, such as a link, is resolved through the manifest's
        // filters; one that nothing in the app takes is printed and skipped.
        ComponentName cn = intent.getComponent();
        if (cn == null) {
            ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
            if (ri == null) {
                out.println("(started outside the app: " + intent + ")");
                return;
            }
            cn = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
            intent.setComponent(cn);
        }
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(cn.getClassName(), true, getClass().getClassLoader());
        int flags = intent.getFlags();
        int launchMode = ActivityInfo.LAUNCH_MULTIPLE;
        try {
            // An activity missing from the manifest keeps the standard launch mode.
            launchMode = app.getPackageManager().getActivityInfo(cn, 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            out.println("(" + cn.getClassName() + " is not in the manifest)");
        }
        // CLEAR_TASK closes every open screen first, without resuming any of them.
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                pop(stack.size() - 1, false);
            }
        }
        int existing = -1;
        // Only the topmost instance of the class is a candidate for reuse.
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().getClass() == cls) {
                existing = i;
                break;
            }
        }
        // A standard activity started with CLEAR_TOP while at index 1 of 3 loses index 2 above it
        // and gets the new intent. A singleTop activity already on top is reused with onNewIntent;
        // one lower in the stack is built again.
        boolean clearTop = (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
                || launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE;
        boolean singleTop = (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 || launchMode != ActivityInfo.LAUNCH_MULTIPLE;
        if (existing >= 0 && (clearTop || (singleTop && existing == stack.size() - 1))) {
            boolean covered = existing < stack.size() - 1;
            while (stack.size() - 1 > existing) {
                pop(stack.size() - 1, false);
            }
            ActivityController<? extends Activity> c = stack.get(existing);
            // A finishing instance is not reused; control falls through to build a new one.
            if (!c.get().isFinishing()) {
                out.println("-> " + cls.getName() + " (new intent)");
                if (covered) { // stopped under the screens now closed: it starts again and its window shows
                    c.restart();
                    c.get().getWindow().getDecorView().setVisibility(View.VISIBLE);
                    surfaces();
                } else {
                    // An activity already on top is paused before onNewIntent and resumed after
                    // it, in the order the system uses.
                    c.pause();
                }
                c.newIntent(intent);
                c.resume();
                return;
            }
        }
        out.println("-> " + cls.getName());
        // The screen below is paused before the new one is set up and stopped only after it,
        // matching a device's order: pause, then the new screen's create, start and resume, then
        // stop.
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null && !below.get().isFinishing()) {
            below.pause();
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        stack.add(c);
        // startIntents is kept at the same index as stack, which pop() relies on.
        startIntents.add(intent);
        c.setup();
        surfaces();
        if (below != null && !below.get().isFinishing()) {
            below.stop();
            // a stopped window loses its surfaces, not its focus (a root view made invisible, not gone, keeps it)
            below.get().getWindow().getDecorView().setVisibility(View.INVISIBLE);
            surfaces();
        }
    }

    /**
     * Both lists lose index i. The screen below is resumed only when the removed one was the top
     * (i equals the new size) and something is below it; it first gets the result, then restarts
     * and resumes.
     */
    private void pop(int i, boolean resumeBelow) {
        ActivityController<? extends Activity> c = stack.remove(i);
        Intent startedWith = startIntents.remove(i);
        Activity a = c.get();
        out.println("<- " + a.getClass().getName() + " finished");
        try {
            a.getWindow().getDecorView().setVisibility(View.GONE); // the window goes: its surfaces with it
            surfaces();
            // A crash while closing is printed but not recorded as a failure.
            c.pause().stop().destroy();
        } catch (RuntimeException e) {
            out.println("(while closing " + a.getClass().getName() + ": " + e + ")");
        }
        if (resumeBelow && i > 0 && i == stack.size()) {
            ActivityController<? extends Activity> below = stack.get(i - 1);
            try {
                int code = shadowOf(a).getResultCode();
                // The result code and intent are handed back with the intent that started the
                // finished screen, so the caller sees its original request.
                shadowOf(below.get()).receiveResult(startedWith, code, shadowOf(a).getResultIntent());
            } catch (RuntimeException notForResult) {
                // the activity was not started for a result
            }
            below.restart().resume();
            below.get().getWindow().getDecorView().setVisibility(View.VISIBLE);
            surfaces();
        }
    }

    @SuppressWarnings("unchecked")
    private void follow() throws Exception {
        // Rounds repeat until nothing changes; the cap of 50 bounds screens that keep starting or
        // finishing one another.
        for (int guard = 0; guard < 50; guard++) {
            boolean changed = false;
            // Robolectric hands the started activities back the latest first: they open in the order started
            List<Intent> started = new ArrayList<>();
            for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
                started.add(0, next);
            }
            for (Intent next : started) {
                launch(next);
                changed = true;
            }
            // Going from the top down keeps the lower indices valid while screens are popped; only
            // a popped top resumes the one below.
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity a = stack.get(i).get();
                if (a.isFinishing() || a.isDestroyed()) {
                    pop(i, true);
                    changed = true;
                }
            }
            // One service start is handled per round; the next round takes the following one.
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null && service.getComponent() != null) {
                startService(service);
                changed = true;
            }
            if (!changed) {
                return;
            }
            // Messages posted by the new or resumed screens run before the next round looks for
            // more changes.
            idle(0);
        }
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) throws Exception {
        Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName(), true,
                getClass().getClassLoader());
        for (Service s : services) {
            if (s.getClass() == cls) {
                // A repeated start reaches onStartCommand on the running instance rather than
                // building another.
                s.onStartCommand(intent, 0, services.size() + 1);
                return;
            }
        }
        out.println("-> service " + cls.getName());
        Service s = Robolectric.buildService(cls, intent).create().startCommand(0, 1).get();
        services.add(s);
    }

    /**
     * Runs what is due, opens and closes the screens that changed, supplies surfaces to the front
     * screen, then runs what those steps posted.
     */
    private void settle() throws Exception {
        idle(0);
        follow();
        surfaces();
        idle(0);
    }

    /**
     * Runs the main looper's messages due within MS one at a time, the clock moved to each: a screen that one of them
     * finishes closes before the next runs, and the one below resumes, as a device resumes it at once.
     */
    private void idle(long ms) throws Exception {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = SystemClock.uptimeMillis() + ms;
        // The loop runs while a message is due now or the next scheduled one (a time above zero)
        // falls before end; idle(0) therefore runs only what is due at this moment.
        while (!main.isIdle() || main.getNextScheduledTaskTime().toMillis() > 0 && main.getNextScheduledTaskTime().toMillis() <= end) {
            main.runOneTask();
            // A screen that has just finished is closed at once, so the following message already
            // sees the screen below resumed.
            if (!stack.isEmpty() && top().isFinishing()) {
                follow();
            }
        }
        // After the messages, the clock moves on by whatever remains of MS.
        main.idleFor(Duration.ofMillis(Math.max(0, end - SystemClock.uptimeMillis())));
    }

    /** The display's part: the shown SurfaceViews get their surfaces (Robolectric makes none). */
    private void surfaces() {
        MediaSources.surfaces(stack.isEmpty() ? null : top().getWindow().getDecorView());
    }

    private Activity top() {
        if (stack.isEmpty()) {
            throw new IllegalStateException("no activity is open");
        }
        return stack.get(stack.size() - 1).get();
    }

    /** The shown popup windows' views over the window of WINDOW's view (a screen or a dialog), the latest first. */
    private static List<View> popups(View window) {
        List<View> out = new ArrayList<>();
        try {
            // Reads the window manager's private list of views and keeps the shown PopupWindow
            // decor views attached to the given window's token; prepending makes the latest come
            // first.
            Field f = Class.forName("android.view.WindowManagerGlobal").getDeclaredField("mViews");
            f.setAccessible(true);
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            for (Object v : new ArrayList<>((List<?>) f.get(global))) {
                if (v.getClass().getName().endsWith("PopupWindow$PopupDecorView") && ((View) v).isShown()
                        && ((View) v).getApplicationWindowToken() == window.getWindowToken()) {
                    out.add(0, (View) v);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    /** The latest shown dialog of the front activity (keys and touches go to the front screen's windows). */
    private Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0 && !stack.isEmpty(); i--) {
            Context c = shown.get(i).getContext();
            // The context chain is unwrapped to find the owning activity; a dialog whose context
            // is no activity also counts as the front screen's.
            while (!(c instanceof Activity) && c instanceof android.content.ContextWrapper) {
                c = ((android.content.ContextWrapper) c).getBaseContext();
            }
            if (shown.get(i).isShowing() && (c == top() || !(c instanceof Activity))) {
                return shown.get(i);
            }
        }
        return null;
    }

    // ---- views

    private View find(String name) {
        // "name@n" picks the n-th shown view with that id across the front windows, counting from
        // 0: "item@1" is the second. A leading '@' is part of the name, not an index.
        int at = name.lastIndexOf('@');
        int nth = at > 0 ? Integer.parseInt(name.substring(at + 1)) : 0;
        name = at > 0 ? name.substring(0, at) : name;
        boolean hidden = false;
        for (View root : windows()) {
            List<View> all = new ArrayList<>();
            collect(root, all);
            for (View v : all) {
                if (name.equals(idName(v))) {
                    // Hidden matches are skipped, but they change the error to "is not shown"
                    // instead of "no view".
                    if (!v.isShown()) {
                        hidden = true;
                    } else if (nth-- == 0) {
                        return v;
                    }
                }
            }
        }
        throw new IllegalArgumentException(hidden ? name + " is not shown" : dialog() != null
                ? "a dialog is open: " + name(dialog()) + ", and it has no view with id " + name : "no view with id " + name + " on this screen");
    }

    /** The windows that take taps, the front one first: the open dialog and the popups over it, else the screen's popups and the screen. */
    private List<View> windows() {
        Dialog d = dialog();
        // A dialog without a window falls back to the top screen.
        View front = d != null && d.getWindow() != null ? d.getWindow().getDecorView() : top().getWindow().getDecorView();
        List<View> roots = popups(front);
        roots.add(front);
        return roots;
    }

    /** A dialog as the transcript names it: its class and its first words (a text or a description). */
    private static String name(Dialog d) {
        List<View> all = new ArrayList<>();
        collect(d.getWindow().getDecorView(), all);
        for (View v : all) {
            // An empty text view falls back to its content description, so the name uses the first
            // shown view that carries either one.
            CharSequence t = v instanceof TextView && ((TextView) v).length() > 0 ? ((TextView) v).getText() : v.getContentDescription();
            if (v.isShown() && t != null && t.length() > 0) {
                return d.getClass().getName() + " \"" + t + "\"";
            }
        }
        return d.getClass().getName();
    }

    private static void collect(View v, List<View> all) {
        all.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), all);
            }
        }
    }

    private String idName(View v) {
        // Views without an id get none, so they never match find() and print as "-".
        if (v.getId() == View.NO_ID || v.getId() == 0) {
            return null;
        }
        try {
            // Ids with no resource entry make the lookup throw, and those views count as having no
            // name.
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private String idPackage(View v) {
        try {
            return v.getResources().getResourcePackageName(v.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    private void dump(View v, String prefix, String depth) {
        if (!v.isShown()) {
            return;
        }
        String id = idName(v);
        // A view is printed only when it has a non-framework id or some description; bare
        // containers are skipped, but their children are still visited at the same depth.
        boolean own = id != null && !idPackage(v).equals("android");
        String text = describe(v);
        if (own || !text.isEmpty()) {
            out.println(depth + prefix + (id != null ? "id/" + id : "-") + " " + v.getClass().getSimpleName() + text);
            depth += "  ";
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Children of lists are printed with their adapter position, not their index among the
            // children.
            boolean list = v instanceof AdapterView || isA(v, "RecyclerView");
            for (int i = 0; i < g.getChildCount(); i++) {
                View c = g.getChildAt(i);
                String p = list ? "#" + position(g, c, i) + " " : "";
                dump(c, p, depth);
            }
        }
    }

    private static int position(ViewGroup list, View child, int index) {
        if (list instanceof AdapterView) {
            // For an AdapterView the position is the first visible position plus the child index:
            // first visible 10 and index 2 give #12.
            return ((AdapterView<?>) list).getFirstVisiblePosition() + index;
        }
        try {
            return (Integer) list.getClass().getMethod("getChildAdapterPosition", View.class).invoke(list, child);
        } catch (ReflectiveOperationException e) {
            // Without the method, the child index stands in as the position.
            return index;
        }
    }

    private static String describe(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                // Newlines are escaped so that each view stays on one transcript line.
                b.append(" \"").append(t.toString().replace("\n", "\\n")).append('"');
            } else if (v instanceof EditText && ((EditText) v).getHint() != null) {
                b.append(" hint \"").append(((EditText) v).getHint()).append('"');
            }
        } else if (v.getContentDescription() != null && v.getContentDescription().length() > 0) {
            b.append(" desc \"").append(v.getContentDescription()).append('"');
        }
        if (v instanceof Checkable && ((Checkable) v).isChecked()) {
            b.append(" [checked]");
        }
        if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
            b.append(" [").append(((AdapterView<?>) v).getAdapter().getCount()).append(" items]");
        } else if (isA(v, "RecyclerView") || isA(v, "ViewPager")) {
            try {
                Object ad = v.getClass().getMethod("getAdapter").invoke(v);
                if (ad != null) {
                    // A ViewPager's adapter counts with getCount and a RecyclerView's with
                    // getItemCount, so the method name follows the view type.
                    Method count = ad.getClass().getMethod(isA(v, "ViewPager") ? "getCount" : "getItemCount");
                    b.append(" [").append(count.invoke(ad)).append(" items");
                    if (isA(v, "ViewPager")) {
                        b.append(", at ").append(v.getClass().getMethod("getCurrentItem").invoke(v));
                    }
                    b.append(']');
                }
            } catch (ReflectiveOperationException ignored) {
                // no adapter
            }
        }
        if (v.isFocused()) {
            b.append(" [focused]");
        }
        if (v.isSelected()) {
            b.append(" [selected]");
        }
        if (!v.isEnabled()) {
            b.append(" [disabled]");
        }
        return b.toString();
    }

    private static boolean isA(View v, String simpleName) {
        for (Class<?> c = v.getClass(); c != null; c = c.getSuperclass()) {
            if (c.getSimpleName().equals(simpleName)) {
                return true;
            }
        }
        return false;
    }

    private static void layout(View v) {
        // Layout runs only when the view was never laid out or asks for a layout; a root with no
        // size is measured at 320 by 480.
        if (v.getWidth() == 0 || v.isLayoutRequested()) {
            View root = v.getRootView();
            root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth() > 0 ? root.getWidth() : 320, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(root.getHeight() > 0 ? root.getHeight() : 480, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
    }

    // ---- output

    private void show(String step) {
        try {
            // Messages still due run before the screen is read, and a crash among them is recorded
            // against this step.
            idle(0);
        } catch (Throwable t) {
            crash(step, t);
        }
        out.println("-- screen: " + (stack.isEmpty() ? "(none)" : top().getClass().getName())
                + (stack.size() > 1 ? " (" + stack.size() + " open)" : ""));
        StringBuilder notes = new StringBuilder();
        List<StatusBarNotification> shownNotes = notifications();
        for (int i = 0; i < shownNotes.size(); i++) {
            Notification n = shownNotes.get(i).getNotification();
            notes.append("  notification #").append(i).append(" \"").append(n.extras.getCharSequence(Notification.EXTRA_TITLE))
                    .append("\": ").append(n.extras.getCharSequence(Notification.EXTRA_TEXT)).append('\n');
        }
        if (!notes.toString().equals(notesShown)) { // the notifications, when they changed
            out.print(notes.length() == 0 ? "  (no notifications)\n" : notes);
            notesShown = notes.toString();
        }
        if (stack.isEmpty()) {
            // With no screen open there is nothing to draw, so only the toast is reported.
            toast(); // the last screen's toast outlives it
            return;
        }
        try {
            View decor = top().getWindow().getDecorView();
            dump(decor, "", "  ");
            for (View p : popups(decor)) {
                out.println("  popup:");
                dump(p, "", "    ");
            }
            Dialog d = dialog();
            if (d != null) {
                out.println("  dialog " + d.getClass().getName() + ":");
                dump(d.getWindow().getDecorView(), "", "    ");
                for (View p : popups(d.getWindow().getDecorView())) {
                    out.println("    popup:");
                    dump(p, "", "      ");
                }
            }
            toast();
            // Characters other than letters, digits and _=.- become underscores: picture 3 after
            // "click:login" is named 03-click_login.png.
            File png = new File(screens, String.format("%02d-%s.png", shot++, step.replaceAll("[^A-Za-z0-9_=.-]", "_")));
            picture(png, d);
            out.println("  picture " + png.getPath());
        } catch (Throwable t) {
            // A failure while printing or drawing is noted, but it does not mark the run as
            // failed.
            out.println("  (could not show the screen: " + t + ")");
        }
    }

    /** A new toast, if one showed. */
    private void toast() {
        List<Toast> toasts = shadowOf(app).getShownToasts();
        // Only the latest text is printed, even when several toasts appeared since the last
        // screen.
        if (toasts.size() > toastsSeen) {
            out.println("  toast \"" + String.valueOf(ShadowToast.getTextOfLatestToast()).replace("\n", "\\n") + "\"");
        }
        toastsSeen = toasts.size();
    }

    private void picture(File png, Dialog d) throws Exception {
        View decor = top().getWindow().getDecorView();
        layout(decor);
        // The bitmap is at least 1 by 1, since a screen that was never laid out has no size.
        Bitmap bm = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        drawPopups(canvas, decor);
        if (d != null && d.getWindow() != null) {
            View dv = d.getWindow().getDecorView();
            layout(dv);
            // The dialog is drawn centred over a translucent black dim, as a dialog window appears
            // over its screen.
            canvas.drawColor(0x99000000);
            canvas.save();
            canvas.translate((bm.getWidth() - dv.getWidth()) / 2f, (bm.getHeight() - dv.getHeight()) / 2f);
            dv.draw(canvas);
            canvas.restore();
            drawPopups(canvas, dv);
        }
        try (OutputStream o = new FileOutputStream(png)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }

    /** Draws the shown popups over WINDOW's view where the window manager puts them (their gravity and offsets on the display), the oldest first. */
    private void drawPopups(Canvas canvas, View window) {
        List<View> popups = popups(window);
        // Popups are drawn from the oldest, so newer ones cover older ones.
        for (int i = popups.size() - 1; i >= 0; i--) {
            View p = popups.get(i);
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) p.getLayoutParams();
            Rect at = new Rect();
            // The window's gravity and x/y offsets place the popup inside the canvas bounds, the
            // way the window manager positions it.
            Gravity.apply(lp.gravity, p.getWidth(), p.getHeight(), new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), lp.x, lp.y, at, p.getLayoutDirection());
            canvas.save();
            canvas.translate(at.left, at.top);
            p.draw(canvas);
            canvas.restore();
        }
    }

    private void crash(String step, Throwable t) {
        failed = true;
        out.println("!! crash at " + step + ":");
        t.printStackTrace(out);
    }

    /**
     * KEY:TYPE=VALUE: "count:int=3" puts an int 3 and "on:bool=true" a boolean; without a type the
     * value is a string, and without '=' it is the empty string.
     */
    private static void putExtra(Intent intent, String kv) {
        int eq = kv.indexOf('=');
        String key = eq < 0 ? kv : kv.substring(0, eq);
        String value = eq < 0 ? "" : kv.substring(eq + 1);
        int colon = key.indexOf(':');
        String type = colon < 0 ? "string" : key.substring(colon + 1);
        key = colon < 0 ? key : key.substring(0, colon);
        switch (type) {
            case "int":
                intent.putExtra(key, Integer.parseInt(value));
                break;
            case "long":
                intent.putExtra(key, Long.parseLong(value));
                break;
            case "bool":
                intent.putExtra(key, Boolean.parseBoolean(value));
                break;
            case "double":
                intent.putExtra(key, Double.parseDouble(value));
                break;
            case "layouts": {
                // layout names, given as the ids of the app's layouts (an int array)
                String[] names = value.split(",");
                int[] ids = new int[names.length];
                android.app.Application a = RuntimeEnvironment.getApplication();
                for (int i = 0; i < names.length; i++) {
                    // getIdentifier gives 0 for a layout name it does not know, and that 0 goes
                    // into the array.
                    ids[i] = a.getResources().getIdentifier(names[i], "layout", a.getPackageName());
                }
                intent.putExtra(key, ids);
                break;
            }
            default:
                intent.putExtra(key, value);
        }
    }

    private static List<String> decode(String encoded) {
        if (encoded.isEmpty()) {
            return new ArrayList<>();
        }
        // The arguments arrive NUL-separated inside base64; the -1 limit keeps empty arguments,
        // and only a trailing empty one is dropped, so "a\0b\0" gives [a, b].
        String all = new String(Base64.getDecoder().decode(encoded.trim()), StandardCharsets.UTF_8);
        List<String> args = new ArrayList<>(Arrays.asList(all.split("\0", -1)));
        if (!args.isEmpty() && args.get(args.size() - 1).isEmpty()) {
            args.remove(args.size() - 1);
        }
        return args;
    }

    /** Writes to the transcript file and to stdout. */
    private static final class TeeStream extends OutputStream {
        private final OutputStream file;

        TeeStream(OutputStream file) {
            this.file = file;
        }

        @Override
        public void write(int b) throws java.io.IOException {
            // Each byte goes to the file first and then to stdout, so the transcript on disk never
            // lags behind the console.
            file.write(b);
            System.out.write(b);
        }

        @Override
        public void write(byte[] b, int off, int len) throws java.io.IOException {
            file.write(b, off, len);
            System.out.write(b, off, len);
        }

        @Override
        public void flush() throws java.io.IOException {
            file.flush();
            System.out.flush();
        }
    }
}
