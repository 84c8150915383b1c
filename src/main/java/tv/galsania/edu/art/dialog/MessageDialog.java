/*
 * Shows a title and message, given at construction, in a centred, content-sized dialog with a
 * transparent window background; the OK button or cancelling closes it.
 */
package tv.galsania.edu.art.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import tv.galsania.edu.art.R;

public final class MessageDialog extends Dialog implements
		android.view.View.OnClickListener {

	/**
	 * Kept until onCreate, which runs on first show, because the text views do not exist before
	 * then.
	 */
	private String title;
	private String message;

	public MessageDialog(Context context, String title, String message) {
		super(context, R.style.Theme_Dialog);
		this.title = title;
		this.message = message;
	}

	@Override
	public final void onClick(View view) {
		// Only the OK button is wired to this listener, so any click here means the user pressed
		// OK.
		dismiss();
	}

	@Override
	protected final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.message_dialog);
		setCancelable(true);
		((TextView) findViewById(R.id.name)).setText(title);
		((TextView) findViewById(R.id.message)).setText(message);
		findViewById(R.id.button_ok).setOnClickListener(this);
		WindowManager.LayoutParams layoutparams = getWindow().getAttributes();
		layoutparams.gravity = Gravity.CENTER;
		layoutparams.width = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
		layoutparams.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(layoutparams);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
	}
}
