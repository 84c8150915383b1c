/*
 * Binds TeacherJudgeListActivity's tab strip and pager fields by id, failing with the field name
 * if either view is missing.
 */
package tv.galsania.edu.art.activity;

import android.view.View;

import butterknife.ButterKnife;

public class TeacherJudgeListActivity$$ViewBinder<T extends TeacherJudgeListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, tv.galsania.edu.art.R.id.tablayout, "field 'mTabs'");
    target.mTabs = finder.castView(view, tv.galsania.edu.art.R.id.tablayout, "field 'mTabs'");
    view = finder.findRequiredView(source, tv.galsania.edu.art.R.id.viewpager, "field 'mPages'");
    target.mPages = finder.castView(view, tv.galsania.edu.art.R.id.viewpager, "field 'mPages'");
  }

  /**
   * Nulls both fields so the activity drops its view references.
   */
  @Override public void unbind(T target) {
    target.mTabs = null;
    target.mPages = null;
  }
}
