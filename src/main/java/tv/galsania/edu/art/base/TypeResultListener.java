/*
 * Forwards each result of the type request to WorkListFragment.refreshTypeState. Only an error
 * passes its message on, to replace the default network-error text, and a new result there goes on
 * to refresh the work list.
 */
package tv.galsania.edu.art.base;

import tv.galsania.edu.art.struct.base.OnResultListener;
import tv.galsania.edu.art.struct.base.StatefulRequest;

final class TypeResultListener extends OnResultListener {
    final WorkListFragment f;

    TypeResultListener(WorkListFragment fragment) {
        f = fragment;
    }

    @Override
    public final void onEmpty() {
        f.refreshTypeState(null);
    }

    @Override
    public final void onSuccess(StatefulRequest request) {
        f.refreshTypeState(null);
    }

    @Override
    public final void onError(StatefulRequest request, String error) {
        f.refreshTypeState(error);
    }
}
