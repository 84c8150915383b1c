package tv.galsania.edu.art.util;

import android.view.View;
import android.widget.Toast;

/**
 * Short messages shown over a screen.
 */
public final class ToastUtil {
	private ToastUtil() {
	}

	/**
	 * Shows the string briefly over the screen that holds the view.
	 */
	public static void show(View view, int resId) {
		Toast.makeText(view.getContext(), resId, Toast.LENGTH_SHORT).show();
	}
}
