/*
 * Looks up each view that RegisterActivity needs in the given source by resource id, casts it to
 * the field's type and stores it on the target; unbind clears the same ten fields. The quoted
 * field name is passed along so ButterKnife can name the field when a required view is missing or
 * has the wrong type.
 */
package tv.galsania.edu.art.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.widget.LoadingProgress;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so binding stops at the first id the layout lacks, and fields
   * assigned before that point stay set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone, "field 'mPhone'");
    target.mPhone = (EditText) finder.castView(view, R.id.phone, "field 'mPhone'");
    view = finder.findRequiredView(source, R.id.code, "field 'mCode'");
    target.mCode = (EditText) finder.castView(view, R.id.code, "field 'mCode'");
    view = finder.findRequiredView(source, R.id.request_code, "field 'mRequestCode'");
    target.mRequestCode = (TextView) finder.castView(view, R.id.request_code, "field 'mRequestCode'");
    view = finder.findRequiredView(source, R.id.password, "field 'mPassword'");
    target.mPassword = (EditText) finder.castView(view, R.id.password, "field 'mPassword'");
    view = finder.findRequiredView(source, R.id.register, "field 'mRegister'");
    target.mRegister = (TextView) finder.castView(view, R.id.register, "field 'mRegister'");
    view = finder.findRequiredView(source, R.id.tip, "field 'mTip'");
    target.mTip = (TextView) finder.castView(view, R.id.tip, "field 'mTip'");
    view = finder.findRequiredView(source, R.id.wait, "field 'mWait'");
    target.mWait = (LoadingProgress) finder.castView(view, R.id.wait, "field 'mWait'");
    view = finder.findRequiredView(source, R.id.protocol, "field 'mProtocal'");
    target.mProtocal = (CheckBox) finder.castView(view, R.id.protocol, "field 'mProtocal'");
    // mLineCode and mLoginWeixin are declared as plain View, so the found view is stored without a
    // cast.
    view = finder.findRequiredView(source, R.id.line_code, "field 'mLineCode'");
    target.mLineCode = view;
    view = finder.findRequiredView(source, R.id.login_weixin, "field 'mLoginWeixin'");
    target.mLoginWeixin = view;
  }

  /**
   * Nulls every field that bind set, so the activity keeps no references to the views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.mPhone = null;
    target.mCode = null;
    target.mRequestCode = null;
    target.mPassword = null;
    target.mRegister = null;
    target.mTip = null;
    target.mWait = null;
    target.mProtocal = null;
    target.mLineCode = null;
    target.mLoginWeixin = null;
  }
}
