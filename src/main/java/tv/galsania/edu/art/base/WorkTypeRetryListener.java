/*
 * Retry from the type error view resets the type struct and re-runs refreshTypeState, which
 * requests again if the struct is now lazy.
 */
package tv.galsania.edu.art.base;

import loadingstate.StateListener;

final class WorkTypeRetryListener implements StateListener {
    final WorkListFragment f;

    WorkTypeRetryListener(WorkListFragment fragment) {
        f = fragment;
    }

    @Override
    public final void onRetry() {
        f.typeStruct.reset();
        f.refreshTypeState(null);
    }
}
