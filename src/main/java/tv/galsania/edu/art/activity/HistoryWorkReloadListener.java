/*
 * Retry handler for the work-history loading view: it resets the historyWorks list and then calls
 * updateLoadingState.
 */
package tv.galsania.edu.art.activity;

import loadingstate.StateListener;

final class HistoryWorkReloadListener implements StateListener {
    final PersonalHistoryWorkActivity activity;

    HistoryWorkReloadListener(PersonalHistoryWorkActivity personalHistoryWorkActivity) {
        activity = personalHistoryWorkActivity;
    }

    @Override
    public final void onRetry() {
        activity.historyWorks.reset();
        activity.updateLoadingState();
    }
}
