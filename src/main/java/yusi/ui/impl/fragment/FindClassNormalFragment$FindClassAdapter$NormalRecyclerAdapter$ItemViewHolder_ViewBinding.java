/*
 * Binds the single image view of an item in the nested NormalRecyclerAdapter onto its
 * ItemViewHolder, and releases it in unbind. A binding can be unbound only once.
 */
package yusi.ui.impl.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yusi.R;

public class FindClassNormalFragment$FindClassAdapter$NormalRecyclerAdapter$ItemViewHolder_ViewBinding<T extends FindClassNormalFragment.FindClassAdapter.NormalRecyclerAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FindClassNormalFragment$FindClassAdapter$NormalRecyclerAdapter$ItemViewHolder_ViewBinding(
      T target, View source) {
    this.target = target;

    // The holder field is named normalAvatar, but it is filled from the normal_image id, so
    // renaming either side breaks the lookup.
    target.normalAvatar = Utils.findRequiredViewAsType(source, R.id.normal_image, "field 'normalAvatar'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.normalAvatar = null;

    this.target = null;
  }
}
