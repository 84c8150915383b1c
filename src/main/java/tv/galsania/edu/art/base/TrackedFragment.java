package tv.galsania.edu.art.base;

import tv.galsania.edu.art.analytics.EventTracker;

/**
 * Fragment that reports page enter and exit to the event tracker.
 * 
 */
public class TrackedFragment extends BaseFragment {

	/**
	 * Reports page enter after the superclass call and page exit after it.
	 */
	@Override
	public final void onResume() {
		super.onResume();
		EventTracker.trackPageEnter(this);
	}

	@Override
	public final void onPause() {
		super.onPause();
		EventTracker.trackPageExit(this);
	}
}
