package tv.galsania.edu.art.util;

import android.view.View;
import android.widget.TextView;

/**
 * Shows a form's error or notice in the tip view bound to it, and hides it again.
 */
public final class ErrorTip {

	private TextView tipView;

	public void bind(TextView view) {
		tipView = view;
	}

	public void show(String message) {
		if (tipView != null) {
			tipView.setText(message);
			tipView.setVisibility(View.VISIBLE);
		}
	}

	public void show(int messageId) {
		if (tipView != null) {
			show(tipView.getContext().getString(messageId));
		}
	}

	public void hide() {
		if (tipView != null) {
			tipView.setVisibility(View.INVISIBLE);
		}
	}
}
