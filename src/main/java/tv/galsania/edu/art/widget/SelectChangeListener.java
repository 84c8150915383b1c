package tv.galsania.edu.art.widget;

import android.view.View;

/**
 * Callbacks of an AnimGallary; each does nothing until overridden.
 */
public abstract class SelectChangeListener {
	/** The gallery's children have been laid out. */
	public void onLayoutFinished() {
	}

	/** The front (selected) item gained or lost the selection or the gallery's focus. */
	public void onSelectedFocusChanged(View view, boolean hasFocus) {
	}

	/** The gallery gained (true) or lost (false) focus. */
	public void onModeChanged(boolean inTouchMode) {
	}

	public void onExit() {
	}

	/** The confirm key was released on the selected item. */
	public void onItemClick() {
	}

	/** The confirm key was pressed on the selected item. */
	public void onItemPressed() {
	}
}
