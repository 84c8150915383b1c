/*
 * Fills FindPasswordActivity's eight view fields from the ids phone, code, request_code, password,
 * confirm, tip, wait and line_code. Each lookup goes through findRequiredView, which fails with
 * the quoted field name if the layout lacks that id. unbind clears all eight fields, so the
 * activity holds no view references afterwards.
 */
package tv.galsania.edu.art.activity;

import android.view.View;

import butterknife.ButterKnife;

import tv.galsania.edu.art.R;

public class FindPasswordActivity$$ViewBinder<T extends tv.galsania.edu.art.activity.FindPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone, "field 'mPhone'");
    target.mPhone = finder.castView(view, R.id.phone, "field 'mPhone'");
    view = finder.findRequiredView(source, R.id.code, "field 'mCode'");
    target.mCode = finder.castView(view, R.id.code, "field 'mCode'");
    view = finder.findRequiredView(source, R.id.request_code, "field 'mRequestCode'");
    target.mRequestCode = finder.castView(view, R.id.request_code, "field 'mRequestCode'");
    view = finder.findRequiredView(source, R.id.password, "field 'mPassword'");
    target.mPassword = finder.castView(view, R.id.password, "field 'mPassword'");
    view = finder.findRequiredView(source, R.id.confirm, "field 'mConfirm'");
    target.mConfirm = finder.castView(view, R.id.confirm, "field 'mConfirm'");
    view = finder.findRequiredView(source, R.id.tip, "field 'mTip'");
    target.mTip = finder.castView(view, R.id.tip, "field 'mTip'");
    view = finder.findRequiredView(source, R.id.wait, "field 'mWait'");
    target.mWait = finder.castView(view, R.id.wait, "field 'mWait'");
    view = finder.findRequiredView(source, R.id.line_code, "field 'mLineCode'");
    // mLineCode is declared as a plain View, so it is assigned directly without castView.
    target.mLineCode = view;
  }

  @Override public void unbind(T target) {
    target.mPhone = null;
    target.mCode = null;
    target.mRequestCode = null;
    target.mPassword = null;
    target.mConfirm = null;
    target.mTip = null;
    target.mWait = null;
    target.mLineCode = null;
  }
}
