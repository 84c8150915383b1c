package tv.galsania.edu.art.widget;

import android.content.DialogInterface;

/**
 * The forgotten-password notice has closed: its timed close is dropped and the focus goes back to
 * its button.
 */
final class DialogDismissListener implements DialogInterface.OnDismissListener {
	private final ScrollerLogin page;

	DialogDismissListener(ScrollerLogin page) {
		this.page = page;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		page.handler.removeCallbacks(page.closeDialogTask);
		page.forgotButton.requestFocus();
	}
}
