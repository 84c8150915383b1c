/*
 * Looks up the tab layout and view pager of a TabCourseNew by id and assigns them to mTabs and
 * mPages. It also attaches a click listener for onClickSearch to the search view. On unbind it
 * nulls the two fields.
 */
package tv.galsania.edu.art.fragment;

import android.view.View;

import butterknife.ButterKnife;

import tv.galsania.edu.art.R;

public class TabCourseNew$$ViewBinder<T extends TabCourseNew> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tablayout, "field 'mTabs'");
    target.mTabs = finder.castView(view, R.id.tablayout, "field 'mTabs'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mPages'");
    target.mPages = finder.castView(view, R.id.viewpager, "field 'mPages'");
    // The search view is not stored in a field; it only gets a listener that holds this binder and
    // the target, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.action_search, "method 'onClickSearch'");
    view.setOnClickListener(new SearchClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.mTabs = null;
    target.mPages = null;
  }
}
