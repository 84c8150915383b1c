/*
 * Wires the four views PayActivity declares with @BindView, looking each one up by id in the given
 * source view when the binding is made. unbind clears those fields and the held target, and a
 * second unbind call throws IllegalStateException.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yusi.R;
import yusi.ui.widget.LoadingProgress;

public class PayActivity_ViewBinding<T extends PayActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup is a required one, so a layout missing any of the four ids fails here and the
   * message names the field concerned.
   */
  @UiThread
  public PayActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mAreaAlipay = Utils.findRequiredView(source, R.id.area_alipay, "field 'mAreaAlipay'");
    target.mAreaWeixin = Utils.findRequiredView(source, R.id.area_weixin, "field 'mAreaWeixin'");
    target.mWait = Utils.findRequiredViewAsType(source, R.id.wait, "field 'mWait'", LoadingProgress.class);
    target.mNeed = Utils.findRequiredViewAsType(source, R.id.need, "field 'mNeed'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAreaAlipay = null;
    target.mAreaWeixin = null;
    target.mWait = null;
    target.mNeed = null;

    this.target = null;
  }
}
