package tv.galsania.edu.art.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The wait of the RoboGuice screens: a spinner, with a line of text when one is given, shown over
 * the content while a request runs.
 */
public class LoadingView extends LinearLayout {
	private final TextView textView;

	public LoadingView(Context context) {
		this(context, null);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		addView(new ProgressBar(context));
		textView = new TextView(context);
		textView.setVisibility(GONE);
		addView(textView);
		setVisibility(GONE);
	}

	public void showLoading() {
		textView.setVisibility(GONE);
		setVisibility(VISIBLE);
	}

	/** Shows the wait with the text resId. */
	public void setLoading(int resId) {
		textView.setText(resId);
		textView.setVisibility(VISIBLE);
		setVisibility(VISIBLE);
	}

	public void hideLoading() {
		setVisibility(View.GONE);
	}
}
