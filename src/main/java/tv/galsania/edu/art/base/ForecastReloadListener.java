/*
 * Retry from the error view resets the forecast struct and re-runs refreshState, which requests
 * again if the struct is now lazy.
 */
package tv.galsania.edu.art.base;

import loadingstate.StateListener;

final class ForecastReloadListener implements StateListener {
    final ForecastFragment f;

    ForecastReloadListener(ForecastFragment fragment) {
        f = fragment;
    }

    @Override
    public final void onRetry() {
        f.forecastStruct.reset();
        f.refreshState(null);
    }
}
