/*
 * Handles the outcome of the history delete request, recognised by identity with the activity's
 * delHistory. Success removes the item at the index the adapter stored in pendingItem, redraws the
 * grid and header, and clears the index. Failure shows a toast and clears it. Other requests, and
 * the empty result, just call updateLoadingState.
 */
package tv.galsania.edu.art.activity;

import android.widget.Toast;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.base.OnResultListener;
import tv.galsania.edu.art.struct.base.StatefulRequest;

final class HistoryWorkDeleteListener extends OnResultListener {
    final PersonalHistoryWorkActivity activity;

    HistoryWorkDeleteListener(PersonalHistoryWorkActivity personalHistoryWorkActivity) {
        super();
        activity = personalHistoryWorkActivity;
    }

    @Override
    public final void onEmpty() {
        activity.updateLoadingState();
    }

    @Override
    public final void onError(StatefulRequest statefulrequest, String s) {
        if (statefulrequest == activity.delHistory) {
            Toast.makeText(activity, R.string.personal_del_failure, Toast.LENGTH_SHORT).show();
            activity.pendingItem = -1;
            return;
        } else {
            activity.updateLoadingState();
            return;
        }
    }

    @Override
    public final void onSuccess(StatefulRequest statefulrequest) {
        if (statefulrequest == activity.delHistory) {
            Toast.makeText(activity, R.string.personal_del_success, Toast.LENGTH_SHORT).show();
            activity.historyWorks.remove(activity.pendingItem);
            activity.gridPager.notifyDataChanged();
            activity.pendingItem = -1;
            activity.updateHeader();
            // reload from scratch once many items were removed locally
            if (!activity.historyWorks.isEmpty()) {
                // From the ninth local removal on, getDeletedCount() exceeds 8, so the list is
                // reset before updateLoadingState runs; an emptied list skips the reset.
                if (activity.historyWorks.getDeletedCount() <= 8)
                    return;
                activity.historyWorks.reset();
            }
        }
        activity.updateLoadingState();
    }
}
