/*
 * Binds the views of an EnrollActivity layout to its fields. bind looks up each view by id in the
 * source and stores it, casting it to the field's declared type. unbind sets the same five fields
 * back to null. findRequiredView fails when the id is absent, and the quoted field name is the
 * text it reports.
 */
package tv.galsania.edu.art.activity;

import android.view.View;

import butterknife.ButterKnife;

import tv.galsania.edu.art.R;

public class EnrollActivity$$ViewBinder<T extends EnrollActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_subject, "field 'mGridSubject'");
    target.mGridSubject = finder.castView(view, R.id.list_subject, "field 'mGridSubject'");
    view = finder.findRequiredView(source, R.id.list_level, "field 'mGridLevel'");
    target.mGridLevel = finder.castView(view, R.id.list_level, "field 'mGridLevel'");
    view = finder.findRequiredView(source, R.id.ok, "field 'mOk'");
    target.mOk = finder.castView(view, R.id.ok, "field 'mOk'");
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    // mContent is declared as a plain View, so it is stored without a cast.
    target.mContent = view;
    view = finder.findRequiredView(source, R.id.wait, "field 'mWait'");
    target.mWait = finder.castView(view, R.id.wait, "field 'mWait'");
  }

  @Override public void unbind(T target) {
    target.mGridSubject = null;
    target.mGridLevel = null;
    target.mOk = null;
    target.mContent = null;
    target.mWait = null;
  }
}
