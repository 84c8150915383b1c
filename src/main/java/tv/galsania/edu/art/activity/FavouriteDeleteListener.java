/*
 * Handles the outcome of the favourites screen's two delete requests, telling them apart by
 * identity with the activity's delCollectCourses and delCollectWorks fields. On success it removes
 * the item whose index the grid adapter stored before sending the request, redraws the grid,
 * clears the index and refreshes the header. On failure it shows a toast and clears the index. Any
 * other request, and the empty result, just lead to updateLoadingState.
 */
package tv.galsania.edu.art.activity;

import android.widget.Toast;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.base.OnResultListener;
import tv.galsania.edu.art.struct.base.StatefulRequest;

final class FavouriteDeleteListener extends OnResultListener {
    final PersonalFavouriteActivity activity;

    FavouriteDeleteListener(PersonalFavouriteActivity personalFavouriteActivity) {
        super();
        activity = personalFavouriteActivity;
    }

    @Override
    public final void onEmpty() {
        activity.updateLoadingState();
    }

    @Override
    public final void onError(StatefulRequest statefulrequest, String s) {
        if (statefulrequest == activity.delCollectCourses) {
            Toast.makeText(activity, R.string.personal_del_failure, Toast.LENGTH_SHORT).show();
            activity.pendingItem = -1;
            return;
        }
        if (statefulrequest == activity.delCollectWorks) {
            Toast.makeText(activity, R.string.personal_del_failure, Toast.LENGTH_SHORT).show();
            activity.selectedItem = -1;
            return;
        } else {
            activity.updateLoadingState();
            return;
        }
    }

    @Override
    public final void onSuccess(StatefulRequest statefulrequest) {
        if (statefulrequest == activity.delCollectCourses) {
            Toast.makeText(activity, R.string.personal_del_success, Toast.LENGTH_SHORT).show();
            // The index was written by the adapter's click handler, so it is cleared to -1 only
            // after the removal has used it.
            activity.collectCourses.remove(activity.pendingItem);
            activity.gridPager.notifyDataChanged();
            activity.pendingItem = -1;
            activity.updateHeader();
            // reload from scratch once many items were removed locally
            if (!activity.collectCourses.isEmpty()) {
                // Example: after the ninth local removal getDeletedCount() is 9, so reset() runs
                // and control reaches updateLoadingState below; at 8 or fewer the method returns
                // here. An emptied list skips the reset but still reaches updateLoadingState.
                if (activity.collectCourses.getDeletedCount() <= 8)
                    return;
                activity.collectCourses.reset();
            }
        } else {
            if (statefulrequest == activity.delCollectWorks) {
                Toast.makeText(activity, R.string.personal_del_success, Toast.LENGTH_SHORT).show();
                activity.collectWorks.remove(activity.selectedItem);
                activity.gridPager.notifyDataChanged();
                activity.selectedItem = -1;
                activity.updateHeader();
                if (!activity.collectWorks.isEmpty()) {
                    if (activity.collectWorks.getDeletedCount() <= 8)
                        return;
                    activity.collectWorks.reset();
                }
            }
        }
        activity.updateLoadingState();
    }
}
