package tv.galsania.edu.art.widget;

/**
 * Spreads the stacked gallery items out to their places once the gallery has been laid out.
 */
final class ScrollRunnable implements Runnable {
	final AnimGallary gallery;

	ScrollRunnable(AnimGallary gallery) {
		this.gallery = gallery;
	}

	@Override
	public void run() {
		gallery.animateChildren(500);
	}
}
