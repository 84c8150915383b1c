/*
 * Binds the fragment's empty field to the EmptyView2 with id emptyView inside the given root view.
 * unbind clears that field and the target reference, so a second unbind call throws
 * IllegalStateException.
 */
package yusi.ui.impl.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yusi.R;
import yusi.ui.widget.EmptyView2;

public class MyVideoCourseFragment_ViewBinding<T extends MyVideoCourseFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MyVideoCourseFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the view is missing from source.
    target.empty = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'empty'", EmptyView2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.empty = null;

    this.target = null;
  }
}
