/*
 * Binds the view with id wait into SubmitActivity.mWait when bound, and clears the field again
 * when unbound.
 */
package tv.galsania.edu.art.activity;

import android.view.View;

import butterknife.ButterKnife;

import tv.galsania.edu.art.R;

public class SubmitActivity$$ViewBinder<T extends tv.galsania.edu.art.activity.SubmitActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wait, "field 'mWait'");
    target.mWait = finder.castView(view, R.id.wait, "field 'mWait'");
  }

  @Override public void unbind(T target) {
    target.mWait = null;
  }
}
