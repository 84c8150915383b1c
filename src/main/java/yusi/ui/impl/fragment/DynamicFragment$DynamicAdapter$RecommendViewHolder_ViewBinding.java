/*
 * Binds the course-recommendation section header and its horizontal list into the holder, and
 * clears them on unbind. It reads the same ids as the teacher-section binding because both holders
 * are inflated from item_dynamic_recommend. No listener is attached here; titleMore's click is set
 * in onBindViewHolder.
 */
package yusi.ui.impl.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yusi.R;

public class DynamicFragment$DynamicAdapter$RecommendViewHolder_ViewBinding<T extends DynamicFragment.DynamicAdapter.RecommendViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public DynamicFragment$DynamicAdapter$RecommendViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Found as a plain View, since the holder only sets its background colour.
    target.titleColorLump = Utils.findRequiredView(source, R.id.title_color_lump, "field 'titleColorLump'");
    target.titleTitle = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'titleTitle'", TextView.class);
    target.titleMore = Utils.findRequiredViewAsType(source, R.id.title_more, "field 'titleMore'", TextView.class);
    target.recommendRv = Utils.findRequiredViewAsType(source, R.id.recommend_rv, "field 'recommendRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleColorLump = null;
    target.titleTitle = null;
    target.titleMore = null;
    target.recommendRv = null;

    this.target = null;
  }
}
