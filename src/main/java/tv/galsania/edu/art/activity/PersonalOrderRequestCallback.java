/*
 * Every outcome on the orders screen, whether empty, success or error, only has the activity
 * update its loading state. The request and the message are not inspected.
 */
package tv.galsania.edu.art.activity;

import tv.galsania.edu.art.struct.base.OnResultListener;
import tv.galsania.edu.art.struct.base.StatefulRequest;

final class PersonalOrderRequestCallback extends OnResultListener {
  final PersonalOrderActivity activity;

  PersonalOrderRequestCallback(PersonalOrderActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onEmpty() {
    activity.updateLoadingState();
  }

  @Override
  public final void onSuccess(StatefulRequest struct) {
    activity.updateLoadingState();
  }

  @Override
  public final void onError(StatefulRequest struct, String msg) {
    activity.updateLoadingState();
  }
}
