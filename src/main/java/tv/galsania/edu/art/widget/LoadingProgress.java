package tv.galsania.edu.art.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The spinner a form shows while its request is under way.
 */
public class LoadingProgress extends ProgressBar {

	public LoadingProgress(Context context) {
		super(context);
	}

	public LoadingProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private final Runnable showLater = new Runnable() {
		@Override
		public void run() {
			show();
		}
	};

	public void show() {
		setVisibility(VISIBLE);
	}

	/**
	 * Shows the spinner once the given milliseconds have passed, unless it is hidden before.
	 */
	public void show(int delayMs) {
		removeCallbacks(showLater);
		postDelayed(showLater, delayMs);
	}

	public void hide() {
		removeCallbacks(showLater);
		setVisibility(GONE);
	}

	public boolean isShowing() {
		return getVisibility() == VISIBLE;
	}
}
