package tv.galsania.edu.art.scroll;

import android.support.v7.widget.RecyclerView;

/**
 * A screen whose pages scroll under its app bar: the pages' lists report their scrolling to it,
 * and it names the bar's height and the page it shows.
 */
public interface ScrollHost {
	RecyclerView.OnScrollListener getScrollListener();

	int getAppBarHeight();

	int getTabIndex();
}
