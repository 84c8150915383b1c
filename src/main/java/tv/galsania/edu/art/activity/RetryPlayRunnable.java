package tv.galsania.edu.art.activity;

/**
 * Asks the older course screen's part address again, unless nothing was asked yet.
 */
final class RetryPlayRunnable implements Runnable {
	private final CourseActivity activity;

	RetryPlayRunnable(CourseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.videoUrl.isLazy()) {
			activity.videoUrl.retry();
		}
	}
}
