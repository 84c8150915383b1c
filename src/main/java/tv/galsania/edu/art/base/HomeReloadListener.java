/*
 * Retry handler for the home loading view: it resets the shared struct and calls updateView, which
 * then finds it lazy and starts a new request.
 */
package tv.galsania.edu.art.base;

import loadingstate.StateListener;

final class HomeReloadListener implements StateListener {
    final HomeFragment home;

    HomeReloadListener(HomeFragment home) {
        this.home = home;
    }

    @Override
    public void onRetry() {
        home.structHome.reset();
        home.updateView();
    }
}
