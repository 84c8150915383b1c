/*
 * Retry hook for the course screen: it clears the list the current tab shows, then has the
 * activity update its loading state.
 */
package tv.galsania.edu.art.activity;

import loadingstate.StateListener;

final class MyCourseLoadingListener implements StateListener {
  final PersonalMyCourseActivity activity;

  MyCourseLoadingListener(PersonalMyCourseActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onRetry() {
    activity.currentStruct().reset();
    activity.updateLoadingState();
  }
}
