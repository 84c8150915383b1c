/*
 * Acts only on results of RegisterFragment's register request. Success hands over to the
 * activity's onLoginSuccess. An error brings the form back from loading, shows the message and
 * focuses the submit button. Username check results are ignored here and read later through
 * isResultError.
 */
package tv.galsania.edu.art.activity;

import android.view.View;

import tv.galsania.edu.art.struct.base.OnResultListener;
import tv.galsania.edu.art.struct.base.StatefulRequest;

final class RegisterResultListener extends OnResultListener {
    final RegisterFragment fragment;

    RegisterResultListener(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(StatefulRequest request) {
        if (request == fragment.registerRequest) {
            ((LoginOrRegisterActivity)fragment.getActivity()).onLoginSuccess();
        }
    }

    @Override
    public final void onError(StatefulRequest request, String errMsg) {
        if (request == fragment.registerRequest) {
            fragment.loadingView.showData();
            fragment.loadingView.getDataView().setVisibility(View.VISIBLE);

            ((LoginOrRegisterActivity)fragment.getActivity()).showMessage(errMsg);
            fragment.submitButton.requestFocus();
        }
    }
}
