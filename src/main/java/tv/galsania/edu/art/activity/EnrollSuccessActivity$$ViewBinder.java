/*
 * Binds the views of an EnrollSuccessActivity layout to its fields. bind finds each required view
 * by id in the source and casts it to the field's type, and unbind sets all five fields back to
 * null. A missing id makes findRequiredView fail, reporting the quoted field name.
 */
package tv.galsania.edu.art.activity;

import android.view.View;

import butterknife.ButterKnife;

import tv.galsania.edu.art.R;

public class EnrollSuccessActivity$$ViewBinder<T extends EnrollSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.subject, "field 'mSubject'");
    target.mSubject = finder.castView(view, R.id.subject, "field 'mSubject'");
    view = finder.findRequiredView(source, R.id.info, "field 'mInfo'");
    target.mInfo = finder.castView(view, R.id.info, "field 'mInfo'");
    view = finder.findRequiredView(source, R.id.image, "field 'mImage'");
    target.mImage = finder.castView(view, R.id.image, "field 'mImage'");
    view = finder.findRequiredView(source, R.id.ok, "field 'mOk'");
    target.mOk = finder.castView(view, R.id.ok, "field 'mOk'");
    view = finder.findRequiredView(source, R.id.wait, "field 'mWait'");
    target.mWait = finder.castView(view, R.id.wait, "field 'mWait'");
  }

  @Override public void unbind(T target) {
    target.mSubject = null;
    target.mInfo = null;
    target.mImage = null;
    target.mOk = null;
    target.mWait = null;
  }
}
