/*
 * Looks up the required rootView in an IncomeActivity's layout and stores it on the activity.
 * unbind nulls that field and clears target, so any second call throws.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yusi.R;

public class IncomeActivity_ViewBinding<T extends IncomeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public IncomeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootView = null;

    this.target = null;
  }
}
