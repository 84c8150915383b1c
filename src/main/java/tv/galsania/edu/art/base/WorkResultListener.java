/*
 * Forwards each result of the work-list request to WorkListFragment.refreshWorkState, which reads
 * the list's new state. Only an error passes its message on, shown in place of the default
 * network-error text on the first page.
 */
package tv.galsania.edu.art.base;

import tv.galsania.edu.art.struct.base.OnResultListener;
import tv.galsania.edu.art.struct.base.StatefulRequest;

final class WorkResultListener extends OnResultListener {
    final WorkListFragment f;

    WorkResultListener(WorkListFragment fragment) {
        f = fragment;
    }

    @Override
    public final void onEmpty() {
        f.refreshWorkState(null);
    }

    @Override
    public final void onSuccess(StatefulRequest request) {
        f.refreshWorkState(null);
    }

    @Override
    public final void onError(StatefulRequest request, String error) {
        f.refreshWorkState(error);
    }
}
