/*
 * Connects LoginActivity's seven view fields to the views in its layout by resource id. bind()
 * finds each required view in the source, casts it to the field's type and assigns it. unbind()
 * later clears the same seven fields. The quoted field name in each call labels the error that
 * Butter Knife reports when a view with that id is missing.
 */
package tv.galsania.edu.art.activity;

import android.view.View;

import butterknife.ButterKnife;

import tv.galsania.edu.art.R;

// Generated code from Butter Knife. Do not modify!
public class LoginActivity$$ViewBinder<T extends tv.galsania.edu.art.activity.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for each lookup before it is cast into its field.
    View view;
    view = finder.findRequiredView(source, R.id.phone, "field 'mPhone'");
    target.mPhone = finder.castView(view, R.id.phone, "field 'mPhone'");
    view = finder.findRequiredView(source, R.id.password, "field 'mPassword'");
    target.mPassword = finder.castView(view, R.id.password, "field 'mPassword'");
    view = finder.findRequiredView(source, R.id.find_password, "field 'mFindPassword'");
    target.mFindPassword = finder.castView(view, R.id.find_password, "field 'mFindPassword'");
    view = finder.findRequiredView(source, R.id.login, "field 'mLogin'");
    target.mLogin = finder.castView(view, R.id.login, "field 'mLogin'");
    view = finder.findRequiredView(source, R.id.login_weixin, "field 'mLoginWeixin'");
    target.mLoginWeixin = finder.castView(view, R.id.login_weixin, "field 'mLoginWeixin'");
    view = finder.findRequiredView(source, R.id.tip, "field 'mTip'");
    target.mTip = finder.castView(view, R.id.tip, "field 'mTip'");
    view = finder.findRequiredView(source, R.id.wait, "field 'mWait'");
    target.mWait = finder.castView(view, R.id.wait, "field 'mWait'");
  }

  /**
   * Sets every bound field to null so the target no longer holds references to the views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.mPhone = null;
    target.mPassword = null;
    target.mFindPassword = null;
    target.mLogin = null;
    target.mLoginWeixin = null;
    target.mTip = null;
    target.mWait = null;
  }
}
