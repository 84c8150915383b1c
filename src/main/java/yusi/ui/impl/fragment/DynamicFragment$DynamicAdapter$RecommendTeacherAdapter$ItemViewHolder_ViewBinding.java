/*
 * Binds a teacher card's avatar, name and container into the holder, and nulls them in unbind.
 * RecommendTeacherAdapter.bindItem later reads normalItem's layout params to set the card width,
 * so normalItem must be bound before any bind call.
 */
package yusi.ui.impl.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yusi.R;

public class DynamicFragment$DynamicAdapter$RecommendTeacherAdapter$ItemViewHolder_ViewBinding<T extends DynamicFragment.DynamicAdapter.RecommendTeacherAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public DynamicFragment$DynamicAdapter$RecommendTeacherAdapter$ItemViewHolder_ViewBinding(
      T target, View source) {
    this.target = target;

    target.normalAvatar = Utils.findRequiredViewAsType(source, R.id.normal_avatar, "field 'normalAvatar'", ImageView.class);
    target.normalName = Utils.findRequiredViewAsType(source, R.id.normal_name, "field 'normalName'", TextView.class);
    // normalItem is also where the card's click listener is set on each bind.
    target.normalItem = Utils.findRequiredViewAsType(source, R.id.normal_item, "field 'normalItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeat call throws, because the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.normalAvatar = null;
    target.normalName = null;
    target.normalItem = null;

    this.target = null;
  }
}
