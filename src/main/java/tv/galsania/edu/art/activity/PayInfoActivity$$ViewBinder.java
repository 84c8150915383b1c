/*
 * Connects a PayInfoActivity to its inflated layout. bind looks up each view by resource id in the
 * given source. Where the field is typed narrower than View, it casts the view to that type, then
 * stores it in the matching field. For the clickable rows it also attaches listeners that forward
 * to the activity's click methods. unbind clears the same fields, so the activity must not use
 * them again until bind runs.
 */
package tv.galsania.edu.art.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.galsania.edu.art.R;

public class PayInfoActivity$$ViewBinder<T extends PayInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, which fails with an error quoting the given field
   * or method text if the id is absent from source, so every id listed here must exist in the
   * layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wait, "field 'mWait'");
    // castView converts to the field's declared type (LoadingProgress here); a layout element of
    // another type makes binding fail with the same description.
    target.mWait = finder.castView(view, R.id.wait, "field 'mWait'");
    view = finder.findRequiredView(source, R.id.need, "field 'mNeed'");
    target.mNeed = finder.castView(view, R.id.need, "field 'mNeed'");
    view = finder.findRequiredView(source, R.id.bottom, "field 'mBottom'");
    // mBottom and mContent are declared as plain View, so they are stored without a cast.
    target.mBottom = view;
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.expire, "field 'mExpire'");
    target.mExpire = finder.castView(view, R.id.expire, "field 'mExpire'");
    view = finder.findRequiredView(source, R.id.expire_label, "field 'mExpireLabel'");
    target.mExpireLabel = finder.castView(view, R.id.expire_label, "field 'mExpireLabel'");
    view = finder.findRequiredView(source, R.id.amount, "field 'mAmount'");
    target.mAmount = finder.castView(view, R.id.amount, "field 'mAmount'");
    view = finder.findRequiredView(source, R.id.line_deduct, "field 'mLineDeduct' and method 'onClickLineDeduct'");
    target.mLineDeduct = view;
    // DebouncingOnClickListener drops any further click, on this or any other debounced view,
    // until the main thread has processed the first one, so a quick double tap calls the activity
    // method once; the clicked view argument is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickLineDeduct();
      }
    });
    view = finder.findRequiredView(source, R.id.deduct, "field 'mDeduct'");
    target.mDeduct = finder.castView(view, R.id.deduct, "field 'mDeduct'");
    view = finder.findRequiredView(source, R.id.line_ticket, "field 'mLineTicket' and method 'onClickLineTicket'");
    target.mLineTicket = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickLineTicket();
      }
    });
    view = finder.findRequiredView(source, R.id.ticket, "field 'mTicket'");
    target.mTicket = finder.castView(view, R.id.ticket, "field 'mTicket'");
    view = finder.findRequiredView(source, R.id.line_vip, "field 'mLineVip' and method 'onClickLineVip'");
    target.mLineVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickLineVip();
      }
    });
    view = finder.findRequiredView(source, R.id.vip_hint, "field 'mVipHint'");
    target.mVipHint = finder.castView(view, R.id.vip_hint, "field 'mVipHint'");
    view = finder.findRequiredView(source, R.id.line_coupon, "field 'mLineCoupon' and method 'onClickLineCoupon'");
    target.mLineCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickLineCoupon();
      }
    });
    view = finder.findRequiredView(source, R.id.coupon_hint, "field 'mCouponHint'");
    target.mCouponHint = finder.castView(view, R.id.coupon_hint, "field 'mCouponHint'");
    view = finder.findRequiredView(source, R.id.jifen_hint, "field 'mJifenHint'");
    target.mJifenHint = finder.castView(view, R.id.jifen_hint, "field 'mJifenHint'");
    view = finder.findRequiredView(source, R.id.jifen_image, "field 'mJifenImage'");
    target.mJifenImage = finder.castView(view, R.id.jifen_image, "field 'mJifenImage'");
    // Clicks on this row reach onClickJifenLine, which either toggles the single points account or
    // opens the account chooser.
    view = finder.findRequiredView(source, R.id.line_jifen_line, "field 'mJifenLine' and method 'onClickJifenLine'");
    target.mJifenLine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickJifenLine();
      }
    });
    view = finder.findRequiredView(source, R.id.jifen_check, "field 'mJifenCheck'");
    target.mJifenCheck = finder.castView(view, R.id.jifen_check, "field 'mJifenCheck'");
    view = finder.findRequiredView(source, R.id.living_order_title, "field 'livingOrder_title'");
    target.livingOrder_title = finder.castView(view, R.id.living_order_title, "field 'livingOrder_title'");
    view = finder.findRequiredView(source, R.id.good_name, "field 'good_name'");
    target.good_name = view;
    view = finder.findRequiredView(source, R.id.good_time, "field 'good_time'");
    target.good_time = view;
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    // lineTotal, lineTotalOld and the living_line rows are plain View fields; the activity only
    // changes their visibility.
    view = finder.findRequiredView(source, R.id.line_totali, "field 'lineTotal'");
    target.lineTotal = view;
    view = finder.findRequiredView(source, R.id.price, "field 'totaliPrice'");
    target.totaliPrice = finder.castView(view, R.id.price, "field 'totaliPrice'");
    view = finder.findRequiredView(source, R.id.number_deduct, "field 'deductTv'");
    target.deductTv = finder.castView(view, R.id.number_deduct, "field 'deductTv'");
    view = finder.findRequiredView(source, R.id.should_pay, "field 'needPay'");
    target.needPay = finder.castView(view, R.id.should_pay, "field 'needPay'");
    view = finder.findRequiredView(source, R.id.line_totali_old, "field 'lineTotalOld'");
    target.lineTotalOld = view;
    view = finder.findRequiredView(source, R.id.living_order_line1, "field 'living_line1'");
    target.living_line1 = view;
    view = finder.findRequiredView(source, R.id.living_order_line2, "field 'living_line2'");
    target.living_line2 = view;
    // The ok button gets a listener but no field, so unbind has nothing to clear for it; its
    // clicks go to onClickOk, which creates the order or pays an existing one.
    view = finder.findRequiredView(source, R.id.ok, "method 'onClickOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickOk();
      }
    });
  }

  /**
   * Nulls every field set in bind, dropping the activity's references to the views; the listeners
   * set in bind remain on their views.
   */
  @Override public void unbind(T target) {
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
    target.mJifenHint = null;
    target.mJifenImage = null;
    target.mJifenLine = null;
    target.mJifenCheck = null;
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
  }
}
