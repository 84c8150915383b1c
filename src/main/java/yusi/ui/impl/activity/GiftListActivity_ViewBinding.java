/*
 * Finds the btn_go_exchange view in the source and attaches a debouncing click listener that calls
 * target.clickNext. No fields of the activity are assigned. unbind detaches that listener, clears
 * the target, and throws if called twice.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yusi.R;

public class GiftListActivity_ViewBinding<T extends GiftListActivity> implements Unbinder {
  protected T target;

  private View btnGoExchangeView;

  @UiThread
  public GiftListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The view is required. If it is missing, the error message names the clickNext method.
    view = Utils.findRequiredView(source, R.id.btn_go_exchange, "method 'clickNext'");
    btnGoExchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNext();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the listener removes the anonymous class that holds the activity.
    btnGoExchangeView.setOnClickListener(null);
    btnGoExchangeView = null;

    this.target = null;
  }
}
