/*
 * Binds the image viewer's pager into mViewPager, failing if the layout lacks that id, and sets
 * the field back to null in unbind so the activity drops the view.
 */
package tv.galsania.edu.art.activity;

import android.view.View;

import butterknife.ButterKnife;

import tv.galsania.edu.art.R;

public class BigImagesActivity$$ViewBinder<T extends tv.galsania.edu.art.activity.BigImagesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
  }
}
