/*
 * A single-button notice dialog, centred at its content's size over a transparent window
 * background; pressing the button or cancelling closes it, and nothing is reported back to the
 * caller.
 */
package tv.galsania.edu.art.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import tv.galsania.edu.art.R;

public final class ConfirmDialog extends Dialog implements
		android.view.View.OnClickListener {

	public ConfirmDialog(Context context) {
		super(context, R.style.Theme_Dialog);
	}

	@Override
	public final void onClick(View view) {
		dismiss();
	}

	@Override
	protected final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.confirm_dialog);
		setCancelable(true);
		
		findViewById(R.id.button_cfm).setOnClickListener(this);
		WindowManager.LayoutParams layoutparams = getWindow().getAttributes();
		layoutparams.gravity = Gravity.CENTER;
		layoutparams.width = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
		layoutparams.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(layoutparams);
		// A colour of 0 is fully transparent, so only what the layout itself draws is visible
		// around the content.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
	}
}
