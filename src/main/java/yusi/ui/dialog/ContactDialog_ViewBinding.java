/*
 * Looks up the contact dialog's title, OK and cancel views by id and assigns them to the target's
 * fields. findRequiredViewAsType fails if a view is missing or has the wrong type. unbind clears
 * the fields and works only once.
 */
package yusi.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yusi.R;

public class ContactDialog_ViewBinding<T extends ContactDialog> implements Unbinder {
  protected T target;

  @UiThread
  public ContactDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mOk = Utils.findRequiredViewAsType(source, R.id.ok, "field 'mOk'", TextView.class);
    target.mCancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'mCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mOk = null;
    target.mCancel = null;

    this.target = null;
  }
}
