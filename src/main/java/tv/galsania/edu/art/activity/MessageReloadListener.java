/*
 * Retry handler for the message loading view: it resets the notices list and then calls
 * updateLoadingState.
 */
package tv.galsania.edu.art.activity;

import loadingstate.StateListener;

final class MessageReloadListener implements StateListener {
    final PersonalMessageActivity activity;

    MessageReloadListener(PersonalMessageActivity personalMessageActivity) {
        activity = personalMessageActivity;
    }

    @Override
    public final void onRetry() {
        activity.notices.reset();
        activity.updateLoadingState();
    }
}
