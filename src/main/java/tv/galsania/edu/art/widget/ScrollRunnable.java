package tv.galsania.edu.art.widget;

/**
 * Spreads the stacked gallery items out to their places once the gallery has been laid out; for an
 * AutoScrollTextView, scrolls to its next text.
 */
final class ScrollRunnable implements Runnable {
	final AnimGallary gallery;
	final AutoScrollTextView textView;

	ScrollRunnable(AnimGallary gallery) {
		this.gallery = gallery;
		this.textView = null;
	}

	ScrollRunnable(AutoScrollTextView textView) {
		this.gallery = null;
		this.textView = textView;
	}

	@Override
	public void run() {
		if (gallery != null) {
			gallery.animateChildren(500);
		} else {
			textView.scrollNext();
		}
	}
}
