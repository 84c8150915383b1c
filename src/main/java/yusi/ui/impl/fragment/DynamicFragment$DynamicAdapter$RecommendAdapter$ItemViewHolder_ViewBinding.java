/*
 * Binds a recommended-course card's avatar, title, teacher name and container into the holder, and
 * nulls them on unbind. RecommendAdapter.bindItem then loads the avatar image, picks the container
 * background from position % 3 and sets the container's click handling, so all four fields must be
 * set before the first bind.
 */
package yusi.ui.impl.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yusi.R;

public class DynamicFragment$DynamicAdapter$RecommendAdapter$ItemViewHolder_ViewBinding<T extends DynamicFragment.DynamicAdapter.RecommendAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public DynamicFragment$DynamicAdapter$RecommendAdapter$ItemViewHolder_ViewBinding(T target,
      View source) {
    this.target = target;

    target.recommendItemAvatar = Utils.findRequiredViewAsType(source, R.id.recommend_item_avatar, "field 'recommendItemAvatar'", ImageView.class);
    target.recommendItemTitle = Utils.findRequiredViewAsType(source, R.id.recommend_item_title, "field 'recommendItemTitle'", TextView.class);
    // Cast to RelativeLayout, so a different container type in item_dynamic_recommand_item throws
    // here rather than at bind time.
    target.recommendItem = Utils.findRequiredViewAsType(source, R.id.recommend_item, "field 'recommendItem'", RelativeLayout.class);
    target.recommendTeacherName = Utils.findRequiredViewAsType(source, R.id.recommend_teacher_name, "field 'recommendTeacherName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recommendItemAvatar = null;
    target.recommendItemTitle = null;
    target.recommendItem = null;
    target.recommendTeacherName = null;

    this.target = null;
  }
}
