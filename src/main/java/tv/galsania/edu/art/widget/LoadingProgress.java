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

	public void show() {
		setVisibility(VISIBLE);
	}

	public void hide() {
		setVisibility(GONE);
	}
}
