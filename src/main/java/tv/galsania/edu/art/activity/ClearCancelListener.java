package tv.galsania.edu.art.activity;

import android.content.DialogInterface;

/**
 * The settings screen's "clear the cache" declined: only closes the question.
 */
final class ClearCancelListener implements DialogInterface.OnClickListener {
	final SetActivity activity;

	ClearCancelListener(SetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
