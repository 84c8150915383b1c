/*
 * Binds the one image view of a generic stream item onto a TypeViewHolder and clears it again in
 * unbind, which may succeed only once.
 */
package yusi.ui.impl.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yusi.R;

public class FindClassNormalFragment$FindClassAdapter$StreamAdapter$TypeViewHolder_ViewBinding<T extends FindClassNormalFragment.FindClassAdapter.StreamAdapter.TypeViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FindClassNormalFragment$FindClassAdapter$StreamAdapter$TypeViewHolder_ViewBinding(T target,
      View source) {
    this.target = target;

    target.streamItem = Utils.findRequiredViewAsType(source, R.id.stream_item, "field 'streamItem'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind reaches this line with target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.streamItem = null;

    this.target = null;
  }
}
