package tv.galsania.edu.art.widget;

import tv.galsania.edu.art.dialog.LoginDialog;

/**
 * Closes the forgotten-password notice the sign-in page showed.
 */
final class CloseDialogTask implements Runnable {
	private final ScrollerLogin page;

	CloseDialogTask(ScrollerLogin page) {
		this.page = page;
	}

	@Override
	public void run() {
		LoginDialog.dismissShown();
	}
}
