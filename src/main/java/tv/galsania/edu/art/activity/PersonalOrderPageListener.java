/*
 * Refreshes the orders header on every selected page of a ViewPager; the page index itself is not
 * used.
 */
package tv.galsania.edu.art.activity;

final class PersonalOrderPageListener extends android.support.v4.view.ViewPager.SimpleOnPageChangeListener {
  final PersonalOrderActivity activity;

  PersonalOrderPageListener(PersonalOrderActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onPageSelected(int position) {
    activity.updateHeader();
  }
}
