/*
 * Wires ExchangeActivity's two text fields and wait view by id, and routes exchange-button clicks
 * to clickExchange through a debouncing listener. unbind undoes both steps.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yusi.R;

public class ExchangeActivity_ViewBinding<T extends ExchangeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener it installed.
   */
  private View btnExchange;

  @UiThread
  public ExchangeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.id = Utils.findRequiredViewAsType(source, R.id.card, "field 'id'", EditText.class);
    target.pwd = Utils.findRequiredViewAsType(source, R.id.pwd, "field 'pwd'", EditText.class);
    target.mWait = Utils.findRequiredView(source, R.id.wait, "field 'mWait'");
    View view;
    view = Utils.findRequiredView(source, R.id.btn_exchange, "method 'clickExchange'");
    btnExchange = view;
    // The debouncing listener ignores further clicks until the main thread has run its reset, so a
    // double tap within one frame calls clickExchange only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickExchange();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.id = null;
    target.pwd = null;
    target.mWait = null;

    btnExchange.setOnClickListener(null);
    btnExchange = null;

    this.target = null;
  }
}
