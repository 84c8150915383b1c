/*
 * Binds the activity's three lists from the content view into its fields: the hot-search grid, the
 * recommended-course grid and the keyword suggestion list. setupViews and onResult later use these
 * fields. unbind nulls them and clears target; after that the fields are null and a repeated
 * unbind throws.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yusi.R;
import yusi.ui.widget.InnerRecyclerView;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.hotSearchRv = Utils.findRequiredViewAsType(source, R.id.hot_search_rv, "field 'hotSearchRv'", RecyclerView.class);
    target.recommendCourseRv = Utils.findRequiredViewAsType(source, R.id.recommend_course_rv, "field 'recommendCourseRv'", InnerRecyclerView.class);
    target.keywordsRv = Utils.findRequiredViewAsType(source, R.id.keywords_rv, "field 'keywordsRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.hotSearchRv = null;
    target.recommendCourseRv = null;
    target.keywordsRv = null;

    this.target = null;
  }
}
