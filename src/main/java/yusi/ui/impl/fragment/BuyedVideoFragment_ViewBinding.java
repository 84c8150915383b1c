/*
 * Binds the emptyView layout view to BuyedVideoFragment.empty and clears it in unbind. Only the
 * first unbind call succeeds, because target is set to null at the end.
 */
package yusi.ui.impl.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yusi.R;
import yusi.ui.widget.EmptyView2;

public class BuyedVideoFragment_ViewBinding<T extends BuyedVideoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BuyedVideoFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.empty = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'empty'", EmptyView2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind again finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.empty = null;

    this.target = null;
  }
}
