/*
 * Handles the results of the course screen's requests. A successful history delete shows a toast,
 * removes the pending row, redraws the grid, clears pendingItem and updates the header. A failed
 * delete only shows a toast and clears pendingItem. Every other result refreshes the loading
 * state.
 */
package tv.galsania.edu.art.activity;

import android.widget.Toast;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.base.OnResultListener;
import tv.galsania.edu.art.struct.base.StatefulRequest;

final class MyCourseRequestCallback extends OnResultListener {
  final PersonalMyCourseActivity activity;

  MyCourseRequestCallback(PersonalMyCourseActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onEmpty() {
    activity.updateLoadingState();
  }

  @Override
  public final void onSuccess(StatefulRequest struct) {
    boolean fragChecked = true;

    if (struct == activity.delHistory) {
      Toast.makeText(activity, R.string.delete_resource_success,
          Toast.LENGTH_SHORT).show();
      activity.historyCourses.remove(activity.pendingItem);
      activity.gridPager.notifyDataChanged();
      activity.pendingItem = -1;
      activity.updateHeader();

      // Reload the history only once more than 8 items were removed locally.
      if (!activity.historyCourses.isEmpty()) {
        // After a delete, while rows remain: 8 or fewer deletions keep the local rows and skip the
        // loading-state refresh. With 9, the list is reset and the state refreshed. An emptied
        // list always refreshes without a reset.
        if (8 >= activity.historyCourses.getDeletedCount()) {
          fragChecked = false;
        } else {
          activity.historyCourses.reset();
        }
      }
    }

    if (fragChecked) {
      activity.updateLoadingState();
    }
  }

  @Override
  public final void onError(StatefulRequest struct, String msg) {
    if (struct == activity.delHistory) {
      Toast.makeText(activity, R.string.delete_resource_failed, Toast.LENGTH_SHORT).show();
      activity.pendingItem = -1;
      return;
    }

    activity.updateLoadingState();
  }
}
