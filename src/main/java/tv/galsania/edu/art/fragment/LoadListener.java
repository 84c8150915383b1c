package tv.galsania.edu.art.fragment;

/**
 * Hears a list's load end (with whether it left the list empty) and a pull-to-refresh end.
 */
public interface LoadListener {
	void onLoadFinished(boolean isEmpty);

	void onRefreshComplete();
}
