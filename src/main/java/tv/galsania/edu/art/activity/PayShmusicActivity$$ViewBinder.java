/*
 * Butter Knife binder for PayShmusicActivity. bind looks up eleven annotated views by id, and
 * unbind sets the same eleven fields to null. Each lookup names its field so that a missing id or
 * a view of the wrong type can be reported. The lookups do not depend on each other, so their
 * order does not matter, but bind must run before the activity touches any of these fields.
 */
package tv.galsania.edu.art.activity;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.ButterKnife;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.widget.LoadingProgress;

public class PayShmusicActivity$$ViewBinder<T extends tv.galsania.edu.art.activity.PayShmusicActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; each result is assigned to its field right
    // after.
    View view;
    // castView checks that the found view can be used as the field's type before the cast on the
    // next line.
    view = finder.castView(finder.findRequiredView(source, R.id.subject_label, "field 'mSubjectLabel'"), R.id.subject_label, "field 'mSubjectLabel'");
    target.mSubjectLabel = (TextView) view;
    view = finder.castView(finder.findRequiredView(source, R.id.subject, "field 'mTxtSubject'"), R.id.subject, "field 'mTxtSubject'");
    target.mTxtSubject = (TextView) view;
    view = finder.castView(finder.findRequiredView(source, R.id.fee, "field 'mTxtFee'"), R.id.fee, "field 'mTxtFee'");
    target.mTxtFee = (TextView) view;
    view = finder.castView(finder.findRequiredView(source, R.id.postage, "field 'mTxtPostage'"), R.id.postage, "field 'mTxtPostage'");
    target.mTxtPostage = (TextView) view;
    view = finder.castView(finder.findRequiredView(source, R.id.pay_by_alipay, "field 'mPayByAlipay'"), R.id.pay_by_alipay, "field 'mPayByAlipay'");
    target.mPayByAlipay = (CheckedTextView) view;
    view = finder.castView(finder.findRequiredView(source, R.id.pay_by_weixin, "field 'mPayByWeixin'"), R.id.pay_by_weixin, "field 'mPayByWeixin'");
    target.mPayByWeixin = (CheckedTextView) view;
    // The two area containers are stored as plain View, so they are only looked up and not cast.
    view = finder.findRequiredView(source, R.id.area_alipay, "field 'mAreaAlipay'");
    target.mAreaAlipay = view;
    view = finder.findRequiredView(source, R.id.area_weixin, "field 'mAreaWeixin'");
    target.mAreaWeixin = view;
    view = finder.castView(finder.findRequiredView(source, R.id.wait, "field 'mWait'"), R.id.wait, "field 'mWait'");
    target.mWait = (LoadingProgress) view;
    view = finder.castView(finder.findRequiredView(source, R.id.total, "field 'mTxtTotal'"), R.id.total, "field 'mTxtTotal'");
    target.mTxtTotal = (TextView) view;
    view = finder.castView(finder.findRequiredView(source, R.id.pay, "field 'mPay'"), R.id.pay, "field 'mPay'");
    target.mPay = (TextView) view;
  }

  /**
   * Sets to null every field that bind assigned, so after unbinding the activity holds no
   * references into the layout.
   */
  @Override public void unbind(T target) {
    target.mSubjectLabel = null;
    target.mTxtSubject = null;
    target.mTxtFee = null;
    target.mTxtPostage = null;
    target.mPayByAlipay = null;
    target.mPayByWeixin = null;
    target.mAreaAlipay = null;
    target.mAreaWeixin = null;
    target.mWait = null;
    target.mTxtTotal = null;
    target.mPay = null;
  }
}
