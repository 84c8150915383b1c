package tv.galsania.edu.art.widget;

/**
 * Fades the sign-in form's hint out again.
 */
final class HideTipTask implements Runnable {
	private final ScrollerLogin page;

	HideTipTask(ScrollerLogin page) {
		this.page = page;
	}

	@Override
	public void run() {
		page.hideTip();
	}
}
