/*
 * Connects the recharge screen's fields to its layout: the constructor finds the charge button,
 * both payment check boxes, their tap areas, the content view and the description by id and stores
 * them on the activity, and unbind sets each one back to null.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yusi.R;

public class ChargeActivity_ViewBinding<T extends ChargeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChargeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or has the wrong type, so a bad
    // layout fails at bind time rather than on first use.
    target.mCharge = Utils.findRequiredViewAsType(source, R.id.charge, "field 'mCharge'", TextView.class);
    target.mPayByAlipay = Utils.findRequiredViewAsType(source, R.id.pay_by_alipay, "field 'mPayByAlipay'", CheckedTextView.class);
    target.mPayByWeixin = Utils.findRequiredViewAsType(source, R.id.pay_by_weixin, "field 'mPayByWeixin'", CheckedTextView.class);
    target.mAreaAlipay = Utils.findRequiredView(source, R.id.area_alipay, "field 'mAreaAlipay'");
    target.mAreaWeixin = Utils.findRequiredView(source, R.id.area_weixin, "field 'mAreaWeixin'");
    target.mContent = Utils.findRequiredView(source, R.id.content, "field 'mContent'");
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCharge = null;
    target.mPayByAlipay = null;
    target.mPayByWeixin = null;
    target.mAreaAlipay = null;
    target.mAreaWeixin = null;
    target.mContent = null;
    target.desc = null;

    this.target = null;
  }
}
