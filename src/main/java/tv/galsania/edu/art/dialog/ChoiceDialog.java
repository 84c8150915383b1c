/*
 * A yes/no dialog that records whether the yes button closed it; callers read isConfirmed once it
 * is dismissed. Button backgrounds follow the app's skin setting, and the window is centred and
 * sized to its content.
 */
package tv.galsania.edu.art.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.util.AppSettings;

public final class ChoiceDialog extends Dialog implements
		android.view.View.OnClickListener {
	private Button confirmButton;
	private Button cancelButton;
	/**
	 * Set only by the yes button and never cleared, so an instance that is shown again after a yes
	 * still reports confirmed.
	 */
	private boolean confirmed;

	public ChoiceDialog(Context context) {
		super(context, R.style.Theme_Dialog);
	}

	public final boolean isConfirmed() {
		return confirmed;
	}

	@Override
	public final void onClick(View view) {
		if (view.getId() == R.id.button_yes)
			confirmed = true;
		dismiss();
	}

	@Override
	protected final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.choice_dialog);
		setCancelable(true);
		confirmButton = (Button) findViewById(R.id.button_yes);
		cancelButton = (Button) findViewById(R.id.button_no);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		int skinType = AppSettings.getInstance().getSkinType();
		// Skin 2 and skin 1 each get their own pair of button selectors; any other value keeps the
		// backgrounds from the layout.
		if (skinType == 2) {
			confirmButton.setBackgroundResource(
					R.drawable.selector_button_red);
			cancelButton.setBackgroundResource(
					R.drawable.selector_button_blue);
		} else if (skinType == 1) {
			confirmButton.setBackgroundResource(
					R.drawable.selector_button_yellow);
			cancelButton.setBackgroundResource(
					R.drawable.selector_button_green);
		}
		WindowManager.LayoutParams layoutparams = getWindow().getAttributes();
		layoutparams.gravity = Gravity.CENTER;
		layoutparams.width = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
		layoutparams.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(layoutparams);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
	}
}
