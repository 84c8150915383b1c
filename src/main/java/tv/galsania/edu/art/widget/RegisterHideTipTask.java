package tv.galsania.edu.art.widget;

/**
 * Fades the register form's hint out again.
 */
final class RegisterHideTipTask implements Runnable {
	private final ScrollerRegister page;

	RegisterHideTipTask(ScrollerRegister page) {
		this.page = page;
	}

	@Override
	public void run() {
		page.hideTip();
	}
}
