/*
 * Passes list request events to MasterFragment.showState; only onError supplies a message, which
 * becomes the error text when the first page fails.
 */
package tv.galsania.edu.art.base;

import tv.galsania.edu.art.struct.base.OnResultListener;
import tv.galsania.edu.art.struct.base.StatefulRequest;

final class MasterResultListener extends OnResultListener {
    final MasterFragment fragment;

    MasterResultListener(MasterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(StatefulRequest request) {
        fragment.showState(null);
    }

    @Override
    public void onError(StatefulRequest request, String errorMessage) {
        fragment.showState(errorMessage);
    }

    @Override
    public void onStart() {
        fragment.showState(null);
    }

}
