/*
 * Binds a stream section onto a StreamViewHolder: an empty-state text, a RecyclerView list and a
 * container. unbind nulls the three fields and the target, so it can succeed only once.
 */
package yusi.ui.impl.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yusi.R;

public class FindClassNormalFragment$FindClassAdapter$StreamViewHolder_ViewBinding<T extends FindClassNormalFragment.FindClassAdapter.StreamViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FindClassNormalFragment$FindClassAdapter$StreamViewHolder_ViewBinding(T target,
      View source) {
    this.target = target;

    // The empty view and the list use the platform android.R.id.empty and android.R.id.list ids,
    // not the app's own R, so the layout must declare them as @android:id.
    target.empty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'empty'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'list'", RecyclerView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.empty = null;
    target.list = null;
    target.layout = null;

    this.target = null;
  }
}
