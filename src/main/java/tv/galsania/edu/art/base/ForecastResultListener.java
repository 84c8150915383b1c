/*
 * Forwards each result of the forecast request to ForecastFragment.refreshState, which reads the
 * struct's new state. Only an error passes its message on, to be shown instead of the default
 * network-error text.
 */
package tv.galsania.edu.art.base;

import tv.galsania.edu.art.struct.base.OnResultListener;
import tv.galsania.edu.art.struct.base.StatefulRequest;

final class ForecastResultListener extends OnResultListener {
    final ForecastFragment f;

    ForecastResultListener(ForecastFragment fragment) {
        f = fragment;
    }

    @Override
    public final void onEmpty() {
        f.refreshState(null);
    }

    @Override
    public final void onSuccess(StatefulRequest request) {
        f.refreshState(null);
    }

    @Override
    public final void onError(StatefulRequest request, String error) {
        f.refreshState(error);
    }
}
