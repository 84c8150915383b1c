/*
 * Passes the outcome of MasterDetailActivity's detail request to showDetail: null on success and
 * the error message on failure, so one method handles both outcomes.
 */
package tv.galsania.edu.art.activity;

import tv.galsania.edu.art.struct.base.OnResultListener;
import tv.galsania.edu.art.struct.base.StatefulRequest;

final class MasterDetailResultListener extends OnResultListener {
    final MasterDetailActivity activity;

    MasterDetailResultListener(MasterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(StatefulRequest request) {
        activity.showDetail(null);
    }

    @Override
    public final void onError(StatefulRequest request, String errMsg) {
        activity.showDetail(errMsg);
    }
}
