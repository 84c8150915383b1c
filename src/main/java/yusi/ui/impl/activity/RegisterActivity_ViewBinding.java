/*
 * Connects RegisterActivity's views. The constructor finds each required view by id in source,
 * casts it to its field's type and stores it on the activity. It also attaches click listeners to
 * request_code, bt_go and register_ib_eye, which all call the single onClick; onClick tells them
 * apart by view id. unbind reverses all of this and may run only once.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yusi.R;
import yusi.ui.widget.MaskTextView;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {

    protected T target;

    private View requestCodeView;

    private View btGoView;

    private View ibEyeView;

    @UiThread
    public RegisterActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
        // Lookup and cast are split here because the same view is also kept in requestCodeView, so
        // unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.request_code, "field 'requestCode' and method 'onClick'");
        target.requestCode = Utils.castView(view, R.id.request_code, "field 'requestCode'", MaskTextView.class);
        requestCodeView = view;
        // The debouncing listener ignores repeat taps that arrive before it resets, so a quick
        // double tap on request_code sends one captcha request.
        view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_go, "field 'btGo' and method 'onClick'");
        target.btGo = Utils.castView(view, R.id.bt_go, "field 'btGo'", Button.class);
        btGoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.register_ib_eye, "field 'ibEye' and method 'onClick'");
        target.ibEye = Utils.castView(view, R.id.register_ib_eye, "field 'ibEye'", ImageButton.class);
        ibEyeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // verifError has no click handler, so it is found and cast in one step like the first
        // three fields.
        target.verifError = Utils.findRequiredViewAsType(source, R.id.verification_error, "field 'verifError'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call throws, because target was cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.phone = null;
        target.etPassword = null;
        target.code = null;
        target.requestCode = null;
        target.btGo = null;
        target.ibEye = null;
        target.verifError = null;

        // Listeners are detached before the view references are dropped, so the views no longer
        // call into the activity.
        requestCodeView.setOnClickListener(null);
        requestCodeView = null;
        btGoView.setOnClickListener(null);
        btGoView = null;
        ibEyeView.setOnClickListener(null);
        ibEyeView = null;
    }
}
