/*
 * Looks up the filter row and search button of a TabCourse by view id and assigns them to mFilter
 * and mSearch, with findRequiredView handling a missing view. On unbind it nulls both fields so
 * the target stops holding those views.
 */
package tv.galsania.edu.art.fragment;

import android.view.View;

import butterknife.ButterKnife;

import tv.galsania.edu.art.R;

public class TabCourse$$ViewBinder<T extends TabCourse> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the target field and is passed along with each lookup and cast.
    view = finder.findRequiredView(source, R.id.filter, "field 'mFilter'");
    target.mFilter = finder.castView(view, R.id.filter, "field 'mFilter'");
    view = finder.findRequiredView(source, R.id.action_search, "field 'mSearch'");
    target.mSearch = finder.castView(view, R.id.action_search, "field 'mSearch'");
  }

  @Override public void unbind(T target) {
    target.mFilter = null;
    target.mSearch = null;
  }
}
