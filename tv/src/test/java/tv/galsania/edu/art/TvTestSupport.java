package tv.galsania.edu.art;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import stubs.backend.Backend;
import tv.galsania.edu.art.service.HttpServer;
import tv.galsania.edu.art.struct.impl.StructLogin;

/** What the tests need of a TV: time passing for the backend stand-in, and the remote's keys. */
public final class TvTestSupport {
	private TvTestSupport() {
	}

	/**
	 * Runs the local web server the login screen started (Robolectric only records a start), as the system does:
	 * the screen's forms show their QR code once the server has its port, and wait for it till then.
	 */
	public static ServiceController<HttpServer> startLocalWebServer() {
		Intent started;
		do {
			started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		} while (!started.getComponent().getClassName().equals(HttpServer.class.getName()));
		return Robolectric.buildService(HttpServer.class, started).create().startCommand(0, 1);
	}

	/**
	 * Lets real time pass for the backend's answers while the main looper's clock runs faster. The time given
	 * is that of an unloaded machine: a loaded one (two cores, or builds beside the tests) gets three times it.
	 */
	public static boolean waitFor(BooleanSupplier done, long timeoutMs) throws InterruptedException {
		long end = System.currentTimeMillis() + 3 * timeoutMs;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		return true;
	}

	/**
	 * Lets the app's queued work run for the given steps of the main looper's clock (100 ms each, 20 ms of real
	 * time), then, the clock standing, until the backend stand-in has answered nothing for half a second (at most
	 * 15 s), so that answers a loaded machine gives late still reach the screens. A test's setUp calls settle(0),
	 * so that the answers to the tests before it land before it begins.
	 */
	public static void settle(int steps) throws InterruptedException {
		for (int i = 0; i < steps; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() - Backend.lastAnswered < 500 && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Signs a user in through the app's own login request, then lets its answers land (settle(steps)). */
	public static void signIn(String phone, String password, int steps) throws InterruptedException {
		StructLogin login = new StructLogin();
		login.setLoginInfo(phone, password);
		login.request();
		settle(steps);
	}

	/** Starts a screen of the app with the intent's extras and brings it to the front. */
	public static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent extras) {
		extras.setClassName("tv.galsania.edu.art", screen.getName());
		return Robolectric.buildActivity(screen, extras).setup();
	}

	/**
	 * Presses a key of the remote. As the window does on a device, the first view takes the focus
	 * when none has it, and an arrow that no view takes moves the focus that way.
	 */
	public static void press(Activity activity, int keyCode) {
		View root = activity.getWindow().getDecorView();
		if (root.findFocus() == null) {
			root.restoreDefaultFocus();
		}
		if (!activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode))) {
			int direction = keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT
					: keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT
					: keyCode == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP
					: keyCode == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN : 0;
			View focused = root.findFocus();
			View next = direction == 0 || focused == null ? null : focused.focusSearch(direction);
			if (next != null) {
				next.requestFocus(direction);
			}
		}
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
