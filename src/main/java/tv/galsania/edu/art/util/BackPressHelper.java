package tv.galsania.edu.art.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/**
 * The full-screen video of a player screen: 1 asks for full screen (landscape; asked again, it
 * leaves it), 0 is the back key, which leaves a full screen this helper made and is otherwise left
 * to the screen. While disabled (before a video plays) it does nothing and the screen goes on.
 */
public class BackPressHelper {
	private static final int REQUEST_BACK = 0;
	private static final int REQUEST_FULLSCREEN = 1;

	private final Activity activity;
	private final int screenOrientation;
	private boolean enabled = true;
	private boolean fullscreen;

	public BackPressHelper(Activity activity) {
		this.activity = activity;
		this.screenOrientation = activity.getRequestedOrientation();
	}

	public void enable() {
		enabled = true;
	}

	public void disable() {
		enabled = false;
	}

	/**
	 * Whether the request was taken (the orientation changes); false leaves it to the screen.
	 */
	public boolean requestOrientation(int request) {
		if (!enabled) {
			return false;
		}
		if (request == REQUEST_FULLSCREEN && !fullscreen) {
			fullscreen = true;
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			return true;
		}
		if (fullscreen) {
			fullscreen = false;
			activity.setRequestedOrientation(screenOrientation);
			return true;
		}
		return false;
	}
}
