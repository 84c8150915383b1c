package tv.galsania.edu.art.scroll;

import android.view.View;

/**
 * A page under an app bar: its scrolling view, which the bar keeps in step.
 */
public interface Scrollable {
	View getScrollableView();
}
