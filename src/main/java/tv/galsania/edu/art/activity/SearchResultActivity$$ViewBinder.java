/*
 * Binds SearchResultActivity's toolbar, filter bar, title and loading view fields from their view
 * ids, with ButterKnife reporting any missing view as an error, and sets all four back to null on
 * unbind.
 */
package tv.galsania.edu.art.activity;

import android.view.View;

import butterknife.ButterKnife;

import tv.galsania.edu.art.R;

public class SearchResultActivity$$ViewBinder<T extends SearchResultActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up as required and cast to the type of the target field before being stored.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.filter, "field 'mFilter'");
    target.mFilter = finder.castView(view, R.id.filter, "field 'mFilter'");
    view = finder.findRequiredView(source, R.id.actionbar_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.actionbar_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.wait, "field 'mWait'");
    target.mWait = finder.castView(view, R.id.wait, "field 'mWait'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mFilter = null;
    target.mTitle = null;
    target.mWait = null;
  }
}
