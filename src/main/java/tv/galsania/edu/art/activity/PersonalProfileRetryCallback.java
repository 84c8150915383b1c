/*
 * On retry, resets the user-detail request and calls updateView so the profile screen is redrawn
 * from the reset request state.
 */
package tv.galsania.edu.art.activity;

import loadingstate.StateListener;

final class PersonalProfileRetryCallback implements StateListener {
    final PersonalProfileActivity activity;

    PersonalProfileRetryCallback(PersonalProfileActivity personalprofileactivity) {
        activity = personalprofileactivity;
    }

    public final void onRetry() {
        activity.userDetail.reset();
        activity.updateView();
    }
}
