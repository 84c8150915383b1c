package tv.galsania.edu.art.widget;

import android.view.View;

/**
 * Tells the gallery's listener when the gallery gains or loses focus, first as a mode change and
 * then for the selected item.
 */
final class GalleryFocusListener implements View.OnFocusChangeListener {
	final AnimGallary gallery;

	GalleryFocusListener(AnimGallary gallery) {
		this.gallery = gallery;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (gallery.listener != null) {
			gallery.listener.onModeChanged(hasFocus);
			gallery.listener.onSelectedFocusChanged(gallery.getSelectedView(), hasFocus);
		}
	}
}
