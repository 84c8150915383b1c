/*
 * Receives the login outcome. Success goes to the hosting activity; an error restores the form,
 * shows the message and refocuses the login button.
 */
package tv.galsania.edu.art.activity;

import android.view.View;

import tv.galsania.edu.art.struct.base.OnResultListener;
import tv.galsania.edu.art.struct.base.StatefulRequest;

final class LoginResultListener extends OnResultListener {
    
    final LoginFragment owner;

    LoginResultListener(LoginFragment host) {
        super();
        owner = host;
    }

	@Override
	public final void onSuccess(StatefulRequest request) {
		((LoginOrRegisterActivity)owner.getActivity()).onLoginSuccess();
	}

	@Override
	public final void onError(StatefulRequest request, String error) {
        // Brings the data view back into sight before the message appears, so the user can try
        // again.
        owner.loadingView.showData();
        owner.loadingView.getDataView().setVisibility(View.VISIBLE);
        ((LoginOrRegisterActivity)owner.getActivity()).showMessage(error);
        owner.loginButton.requestFocus();
	}
}
