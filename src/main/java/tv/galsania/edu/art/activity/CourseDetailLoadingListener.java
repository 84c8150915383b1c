/*
 * Retry hook for the course detail screen's loading state: it clears the cached course detail,
 * then redraws the screen with no data.
 */
package tv.galsania.edu.art.activity;

import loadingstate.StateListener;

final class CourseDetailLoadingListener implements StateListener {
  final CourseDetailActivity activity;

  CourseDetailLoadingListener(CourseDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onRetry() {
    activity.courseDetail.reset();
    activity.renderDetail(null);
  }
}
