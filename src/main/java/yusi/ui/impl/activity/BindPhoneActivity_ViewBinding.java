/*
 * Extends the registration form's binding with the phone error text view, cleared again after the
 * base bindings on unbind.
 */
package yusi.ui.impl.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import yusi.R;

public class BindPhoneActivity_ViewBinding<T extends BindPhoneActivity> extends RegisterActivity_ViewBinding<T> {
  @UiThread
  public BindPhoneActivity_ViewBinding(T activity, View source) {
    super(activity, source);

    activity.phoneError = Utils.findRequiredViewAsType(source, R.id.phone_error, "field 'phoneError'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read before super.unbind so phoneError can still be cleared on it afterwards.
    T activity = this.target;

    super.unbind();
    activity.phoneError = null;
  }
}
