/*
 * Retry handler for the master loading view: the list is reset, so showState finds it lazy and
 * starts a new request from the first page.
 */
package tv.galsania.edu.art.base;

import loadingstate.StateListener;

final class MasterReloadListener implements StateListener {
    final MasterFragment fragment;

    MasterReloadListener(MasterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.masterList.reset();
        fragment.showState(null);
    }
}
