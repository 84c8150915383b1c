/*
 * Calls the activity's fetchAndUpdate on every selected page of a ViewPager, ignoring the page
 * index.
 */
package tv.galsania.edu.art.activity;

final class MyCoursePageListener extends android.support.v4.view.ViewPager.SimpleOnPageChangeListener {
  final PersonalMyCourseActivity activity;

  MyCoursePageListener(PersonalMyCourseActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onPageSelected(int position) {
    activity.fetchAndUpdate();
  }
}
