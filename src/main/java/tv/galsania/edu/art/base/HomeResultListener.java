/*
 * Forwards the start, success and error events of the home request to HomeFragment.updateView,
 * which reads the struct's own state flags; the error message is not used.
 */
package tv.galsania.edu.art.base;

import tv.galsania.edu.art.struct.base.OnResultListener;
import tv.galsania.edu.art.struct.base.StatefulRequest;

final class HomeResultListener extends OnResultListener {
    final HomeFragment home;

    HomeResultListener(HomeFragment home) {
        this.home = home;
    }

    @Override
    public void onSuccess(StatefulRequest request) {
        home.updateView();
    }

    @Override
    public void onError(StatefulRequest request, String errorMessage) {
        home.updateView();
    }

    @Override
    public void onStart() {
        home.updateView();
    }

}
