package tv.galsania.edu.art.activity;

/**
 * Updates the order page info whenever the page changes.
 */
final class PersonalOrderPageListener implements android.support.v4.view.bl {
  final PersonalOrderActivity activity;

  PersonalOrderPageListener(PersonalOrderActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void a(int position) {
    activity.updateHeader();
  }
}
