/*
 * Binds BuyedVideoActivity's container and search views by id and forwards clicks on search to the
 * activity's onClick through a debouncing listener. unbind clears both fields, detaches the
 * listener and throws IllegalStateException if called again.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yusi.R;

public class BuyedVideoActivity_ViewBinding<T extends BuyedVideoActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can detach the click listener from it.
   */
  private View searchView;

  @UiThread
  public BuyedVideoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onClick'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", ImageView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.container = null;
    target.search = null;

    searchView.setOnClickListener(null);
    searchView = null;

    this.target = null;
  }
}
