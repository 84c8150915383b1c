/*
 * Retry hook for the orders screen: it clears the orders list, then has the activity update its
 * loading state.
 */
package tv.galsania.edu.art.activity;

import loadingstate.StateListener;

final class PersonalOrderLoadingListener implements StateListener {
  final PersonalOrderActivity activity;

  PersonalOrderLoadingListener(PersonalOrderActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onRetry() {
    activity.orders.reset();
    activity.updateLoadingState();
  }
}
