package tv.galsania.edu.art.widget;

import android.database.DataSetObserver;

/**
 * Binds the gallery's items again when its adapter's data changes.
 */
final class AdapterObserver extends DataSetObserver {
	final AnimGallary gallery;

	AdapterObserver(AnimGallary gallery) {
		this.gallery = gallery;
	}

	@Override
	public void onChanged() {
		if (gallery.getChildCount() != 0) {
			gallery.bindChildren();
		}
	}
}
