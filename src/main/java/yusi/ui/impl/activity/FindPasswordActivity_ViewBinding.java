/*
 * Finds each bound view of FindPasswordActivity by id in the source view and assigns it to the
 * activity's field, casting it to the declared type. A missing id or wrong type fails with a
 * message naming the field. The three clickable views get debouncing listeners that forward to
 * target.onClick, and they are kept so unbind can detach those listeners. unbind nulls every field
 * and the target, so it can run only once.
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

public class FindPasswordActivity_ViewBinding<T extends FindPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can clear this view's click listener.
   */
  private View requestCodeView;

  private View btGoView;

  private View ibEyeView;

  @UiThread
  public FindPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    // Fetched once because this view is both a field and a click source. The description names
    // both, for the error message if the view is missing.
    view = Utils.findRequiredView(source, R.id.request_code, "field 'requestCode' and method 'onClick'");
    target.requestCode = Utils.castView(view, R.id.request_code, "field 'requestCode'", MaskTextView.class);
    requestCodeView = view;
    // Filters out rapid repeat clicks, then passes the view to onClick, which switches on its id.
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
    target.verifError = Utils.findRequiredViewAsType(source, R.id.verification_error, "field 'verifError'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.phone = null;
    target.etPassword = null;
    target.code = null;
    target.requestCode = null;
    target.btGo = null;
    target.ibEye = null;
    target.verifError = null;

    // Detaching the listeners drops the anonymous classes that hold the activity, so the views no
    // longer reference it.
    requestCodeView.setOnClickListener(null);
    requestCodeView = null;
    btGoView.setOnClickListener(null);
    btGoView = null;
    ibEyeView.setOnClickListener(null);
    ibEyeView = null;

    this.target = null;
  }
}
