package tv.galsania.edu.art.activity;

/**
 * Updates the page info whenever the pager moves to another page.
 */
final class MyCoursePageListener implements android.support.v4.view.bl {
  final PersonalMyCourseActivity activity;

  MyCoursePageListener(PersonalMyCourseActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void a(int position) {
    activity.fetchAndUpdate();
  }
}
