/*
 * Builds a ProgressDialog with the given message and the two cancel settings, and returns it
 * without showing it; the caller calls show().
 */
package tv.galsania.edu.art.zhibo;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * Makes the live room's wait dialog.
 */
final class DialogFactory {
	private DialogFactory() {
	}

	static Dialog create(Context context, String message, boolean cancelOutside, boolean cancelable) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		dialog.setCanceledOnTouchOutside(cancelOutside);
		dialog.setCancelable(cancelable);
		return dialog;
	}
}
