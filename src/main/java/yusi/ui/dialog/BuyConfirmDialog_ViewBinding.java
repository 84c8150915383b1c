/*
 * Looks up the dialog's close and buy views by id and assigns them to the target's fields.
 * findRequiredViewAsType fails if a view is missing or has the wrong type. unbind clears both
 * fields and works only once.
 */
package yusi.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yusi.R;

public class BuyConfirmDialog_ViewBinding<T extends BuyConfirmDialog> implements Unbinder {
  protected T target;

  @UiThread
  public BuyConfirmDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.mClose = Utils.findRequiredViewAsType(source, R.id.close, "field 'mClose'", ImageView.class);
    target.mBuy = Utils.findRequiredViewAsType(source, R.id.buy, "field 'mBuy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mClose = null;
    target.mBuy = null;

    this.target = null;
  }
}
