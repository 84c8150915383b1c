/*
 * Retry handler for the favourites loading view: it resets only the current tab's list, chosen
 * through currentStruct(), and then calls updateLoadingState.
 */
package tv.galsania.edu.art.activity;

import loadingstate.StateListener;

final class FavouriteReloadListener
        implements StateListener {
    final PersonalFavouriteActivity activity;

    FavouriteReloadListener(PersonalFavouriteActivity personalFavouriteActivity) {
        activity = personalFavouriteActivity;
    }

    @Override
    public final void onRetry() {
        activity.currentStruct().reset();
        activity.updateLoadingState();
    }
}
