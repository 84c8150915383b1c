/*
 * Phone-and-password login form. createView inflates the layout, wires one shared text watcher,
 * editor action listener and click listener to the inputs, and subscribes loginResultCallback to
 * loginRequest, which onDestroyView undoes. submitLogin checks input in a fixed order: phone
 * empty, phone length, password empty, password length. The first failing field gets a tip and
 * focus, and only fully valid input sends the request while the loading state hides the form.
 */
package tv.galsania.edu.art.activity;

import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import tv.galsania.edu.art.analytics.EventTracker;
import tv.galsania.edu.art.analytics.LoginType;
import tv.galsania.edu.art.base.BaseFragment;
import tv.galsania.edu.art.struct.base.OnResultListener;
import tv.galsania.edu.art.struct.impl.StructLogin;
import tv.galsania.edu.art.util.AppSettings;
import tv.galsania.edu.art.service.HttpServer;

import z.hol.loadingstate.view.SimpleViewWithLoadingState;
import tv.galsania.edu.art.R;

public final class LoginFragment extends BaseFragment {
    SimpleViewWithLoadingState loadingView;
    EditText phoneInput;
    EditText passwordInput;
    Button loginButton;
    /**
     * One request object per fragment, reused for every submit.
     */
    StructLogin loginRequest = new StructLogin();
    private TextWatcher inputWatcher = new LoginTextWatcher(this);
    private TextView.OnEditorActionListener editorActionListener = new
            LoginEditorActionListener(this);
    private OnResultListener loginResultCallback = new LoginResultListener(this);
    private View.OnClickListener loginClickListener = new LoginSubmitClickListener(this);

    /**
     * Static so the helper listeners can call it with the fragment. Example: phone "12345" stops
     * at the length check with user_phone_error, and the password is not examined.
     */
    static void submitLogin(LoginFragment fragment) {
        String phone = fragment.phoneInput.getText().toString();
        String pass = fragment.passwordInput.getText().toString();
        if (phone.isEmpty()) {
            ((LoginOrRegisterActivity) fragment.getActivity()).showTip(fragment.phoneInput, R.string.user_phone_empty);
            fragment.phoneInput.requestFocus();
        } else {
            // Only the length is checked, so any 11 characters pass this step.
            if (phone.length() != 11) {
                ((LoginOrRegisterActivity) fragment.getActivity
                        ()).showTip(fragment.phoneInput, R.string.user_phone_error);
                fragment.phoneInput.requestFocus();
                return;
            }
            if (pass.isEmpty()) {
                ((LoginOrRegisterActivity) fragment.getActivity
                        ()).showTip(fragment.passwordInput, R.string.user_password_empty);
                fragment.passwordInput.requestFocus();
            } else if (pass.length() >= 6 && pass.length() <= 16) {
                fragment.loginRequest.setLoginInfo(phone, pass);
                fragment.loginRequest.request();
                // Showing loading and hiding the data view keeps the form out of reach while the
                // request runs; createView makes the data view visible for each new view.
                fragment.loadingView.showLoading();
                fragment.loadingView.getDataView().setVisibility(View.INVISIBLE);
                EventTracker.trackLogin(fragment.getActivity(), LoginType.ByKeybord);
            } else {
                ((LoginOrRegisterActivity) fragment.getActivity
                        ()).showTip(fragment.passwordInput, R.string.user_password_error);
                fragment.passwordInput.requestFocus();
            }
        }
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup group) {
        View view = inflater.inflate(R.layout.fragment_login, group, false);
        this.loadingView = (SimpleViewWithLoadingState) view.findViewById(R.id.loadingLayout);
        this.phoneInput = (EditText) view.findViewById(R.id.phone);
        this.passwordInput = (EditText) view.findViewById(R.id.password);
        // the QR code of the local web server's login page, once the server has its port
        HttpServer.setLoginImage(getActivity(), (ImageView) view.findViewById(R.id.qr_code));
        this.loginButton = (Button) view.findViewById(R.id.login);
        this.loginButton.setOnClickListener(this.loginClickListener);
        this.phoneInput.setOnEditorActionListener(this.editorActionListener);
        this.phoneInput.addTextChangedListener(this.inputWatcher);
        this.passwordInput.setOnEditorActionListener(this.editorActionListener);
        this.passwordInput.addTextChangedListener(this.inputWatcher);
        this.loadingView.getDataView().setVisibility(View.VISIBLE);
        this.phoneInput.requestFocus();
        // Applies the current skin to the login button now, since the button exists only after
        // inflation.
        onThemeChanged(AppSettings.getInstance().getSkinType());
        // Pairs with the removal in onDestroyView so each view lifetime has the listener attached
        // only while it exists.
        this.loginRequest.addOnResultListener(this.loginResultCallback);
        return view;
    }

    @Override
    public final void onThemeChanged(int type) {
        // Skin types 2 and 1 pick different button drawables; any other type keeps the layout's
        // background.
        if (type == 2) {
            this.loginButton.setBackgroundResource(R.drawable.button_corner_beauty_blue);
        } else if (type == 1) {
            this.loginButton.setBackgroundResource(R.drawable.button_corner_fast_blue);
        }
    }

    @Override
    public final void onDestroyView() {
        // Removed before the view is destroyed so later login results are not delivered to this
        // listener.
        this.loginRequest.removeOnResultListener(this.loginResultCallback);
        super.onDestroyView();
    }
}
