/*
 * Retry from the work error view resets the work list and re-runs refreshWorkState, which requests
 * again if the list is now lazy.
 */
package tv.galsania.edu.art.base;

import loadingstate.StateListener;

final class WorkRetryListener implements StateListener {
    final WorkListFragment f;

    WorkRetryListener(WorkListFragment fragment) {
        f = fragment;
    }

    @Override
    public final void onRetry() {
        f.workList.reset();
        f.refreshWorkState(null);
    }
}
