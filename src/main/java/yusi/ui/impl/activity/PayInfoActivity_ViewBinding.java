/*
 * Wires a payment-info screen's views and tap handlers into its activity and later detaches them.
 * The constructor looks up every view by id inside `source` and writes it into the activity's
 * fields. It also gives the deduct, ticket, vip and coupon rows and the OK button click listeners
 * that call the matching `onClick…` method on the activity. `unbind` undoes all of this. It clears
 * the activity fields, removes the five listeners and drops `target`, so the object can be unbound
 * only once. The constructor must run after the layout containing all these ids is in place,
 * because each lookup is required.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yusi.R;
import yusi.ui.widget.LoadingProgress;

public class PayInfoActivity_ViewBinding<T extends PayInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is kept here as well as in the activity, so that `unbind` can still reach
   * it to remove its listener after the activity fields are cleared.
   */
  private View viewLineDeduct;

  private View viewLineTicket;

  private View viewLineVip;

  private View viewLineCoupon;

  private View viewOk;

  /**
   * Runs on the UI thread with the inflated layout root. Lookups go in a fixed order, and any
   * missing id stops construction with an exception that carries the quoted field description.
   */
  @UiThread
  public PayInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // `findRequiredViewAsType` also checks that the view has the given class. The plain
    // `findRequiredView` calls below, such as those for `mBottom` and `good_name`, accept any
    // `View`.
    target.mWait = Utils.findRequiredViewAsType(source, R.id.wait, "field 'mWait'", LoadingProgress.class);
    target.mNeed = Utils.findRequiredViewAsType(source, R.id.need, "field 'mNeed'", TextView.class);
    target.mBottom = Utils.findRequiredView(source, R.id.bottom, "field 'mBottom'");
    target.mContent = Utils.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mExpire = Utils.findRequiredViewAsType(source, R.id.expire, "field 'mExpire'", TextView.class);
    target.mExpireLabel = Utils.findRequiredViewAsType(source, R.id.expire_label, "field 'mExpireLabel'", TextView.class);
    target.mAmount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'mAmount'", TextView.class);
    // `view` is reused for each clickable row. The same instance goes into the activity field,
    // into this binder's own field and into the listener registration.
    view = Utils.findRequiredView(source, R.id.line_deduct, "field 'mLineDeduct' and method 'onClickLineDeduct'");
    target.mLineDeduct = view;
    viewLineDeduct = view;
    // The debouncing listener drops a repeated tap that arrives before the previous one has been
    // handled, so a fast double tap calls `onClickLineDeduct` once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLineDeduct();
      }
    });
    target.mDeduct = Utils.findRequiredViewAsType(source, R.id.deduct, "field 'mDeduct'", CheckedTextView.class);
    view = Utils.findRequiredView(source, R.id.line_ticket, "field 'mLineTicket' and method 'onClickLineTicket'");
    target.mLineTicket = view;
    viewLineTicket = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLineTicket();
      }
    });
    target.mTicket = Utils.findRequiredViewAsType(source, R.id.ticket, "field 'mTicket'", TextView.class);
    view = Utils.findRequiredView(source, R.id.line_vip, "field 'mLineVip' and method 'onClickLineVip'");
    target.mLineVip = view;
    viewLineVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLineVip();
      }
    });
    target.mVipHint = Utils.findRequiredViewAsType(source, R.id.vip_hint, "field 'mVipHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.line_coupon, "field 'mLineCoupon' and method 'onClickLineCoupon'");
    target.mLineCoupon = view;
    viewLineCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLineCoupon();
      }
    });
    target.mCouponHint = Utils.findRequiredViewAsType(source, R.id.coupon_hint, "field 'mCouponHint'", TextView.class);
    target.livingOrder_title = Utils.findRequiredViewAsType(source, R.id.living_order_title, "field 'livingOrder_title'", TextView.class);
    target.good_name = Utils.findRequiredView(source, R.id.good_name, "field 'good_name'");
    target.good_time = Utils.findRequiredView(source, R.id.good_time, "field 'good_time'");
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
    target.lineTotal = Utils.findRequiredView(source, R.id.line_totali, "field 'lineTotal'");
    target.totaliPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'totaliPrice'", TextView.class);
    target.deductTv = Utils.findRequiredViewAsType(source, R.id.number_deduct, "field 'deductTv'", TextView.class);
    target.needPay = Utils.findRequiredViewAsType(source, R.id.should_pay, "field 'needPay'", TextView.class);
    target.lineTotalOld = Utils.findRequiredView(source, R.id.line_totali_old, "field 'lineTotalOld'");
    target.living_line1 = Utils.findRequiredView(source, R.id.living_order_line1, "field 'living_line1'");
    target.living_line2 = Utils.findRequiredView(source, R.id.living_order_line2, "field 'living_line2'");
    // The OK button is bound only for its click method, not to any activity field, so only
    // `viewOk` keeps a reference to it.
    view = Utils.findRequiredView(source, R.id.ok, "method 'onClickOk'");
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOk();
      }
    });
  }

  /**
   * `target` is read into a local before the null check. A second call finds it already null and
   * throws, which keeps the view fields below from being dereferenced after they were set to null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWait = null;
    target.mNeed = null;
    target.mBottom = null;
    target.mContent = null;
    target.mTitle = null;
    target.mExpire = null;
    target.mExpireLabel = null;
    target.mAmount = null;
    target.mLineDeduct = null;
    target.mDeduct = null;
    target.mLineTicket = null;
    target.mTicket = null;
    target.mLineVip = null;
    target.mVipHint = null;
    target.mLineCoupon = null;
    target.mCouponHint = null;
    target.livingOrder_title = null;
    target.good_name = null;
    target.good_time = null;
    target.rootView = null;
    target.lineTotal = null;
    target.totaliPrice = null;
    target.deductTv = null;
    target.needPay = null;
    target.lineTotalOld = null;
    target.living_line1 = null;
    target.living_line2 = null;

    // Listeners are removed before the references are dropped, so a late tap can no longer reach
    // the activity once its fields are null.
    viewLineDeduct.setOnClickListener(null);
    viewLineDeduct = null;
    viewLineTicket.setOnClickListener(null);
    viewLineTicket = null;
    viewLineVip.setOnClickListener(null);
    viewLineVip = null;
    viewLineCoupon.setOnClickListener(null);
    viewLineCoupon = null;
    viewOk.setOnClickListener(null);
    viewOk = null;

    this.target = null;
  }
}
