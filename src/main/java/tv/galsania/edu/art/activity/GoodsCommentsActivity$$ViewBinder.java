/*
 * Attaches GoodsCommentsActivity's mTabs and mPages fields to the views with ids tablayout and
 * viewpager, casting each to its field type, and unbind clears both. A missing id makes
 * findRequiredView fail, naming the quoted field.
 */
package tv.galsania.edu.art.activity;

import android.view.View;

import butterknife.ButterKnife;

import tv.galsania.edu.art.R;

public class GoodsCommentsActivity$$ViewBinder<T extends tv.galsania.edu.art.activity.GoodsCommentsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tablayout, "field 'mTabs'");
    target.mTabs = finder.castView(view, R.id.tablayout, "field 'mTabs'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mPages'");
    target.mPages = finder.castView(view, R.id.viewpager, "field 'mPages'");
  }

  @Override public void unbind(T target) {
    target.mTabs = null;
    target.mPages = null;
  }
}
