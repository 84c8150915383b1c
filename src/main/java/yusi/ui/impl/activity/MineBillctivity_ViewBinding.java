package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yusi.R;

/**
 * Connects MineBillctivity's rootView field to the view with id rootView and clears that link on
 * unbind.
 */
public class MineBillctivity_ViewBinding<T extends MineBillctivity> implements Unbinder {
  protected T target;

  @UiThread
  public MineBillctivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredView throws when the layout has no such view, so a missing rootView fails at
    // bind time rather than when the popup opens.
    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once; a second call throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootView = null;

    this.target = null;
  }
}
