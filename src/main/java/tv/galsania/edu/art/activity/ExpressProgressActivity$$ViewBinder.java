/*
 * Connects ExpressProgressActivity's mWait field to the view with id wait in bind and clears it in
 * unbind. If that id is missing, findRequiredView fails with an error that names the quoted field.
 */
package tv.galsania.edu.art.activity;

import android.view.View;

import butterknife.ButterKnife;

import tv.galsania.edu.art.R;

public class ExpressProgressActivity$$ViewBinder<T extends tv.galsania.edu.art.activity.ExpressProgressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wait, "field 'mWait'");
    target.mWait = finder.castView(view, R.id.wait, "field 'mWait'");
  }

  @Override public void unbind(T target) {
    target.mWait = null;
  }
}
