/*
 * Binds MyLiveCourseFragment's empty field to the EmptyView2 with id emptyView, throwing if that
 * view is missing or of another class. unbind clears the field and the target, and throws if
 * called twice.
 */
package yusi.ui.impl.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yusi.R;
import yusi.ui.widget.EmptyView2;

public class MyLiveCourseFragment_ViewBinding<T extends yusi.ui.impl.fragment.MyLiveCourseFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MyLiveCourseFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.empty = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'empty'", EmptyView2.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.empty = null;

    this.target = null;
  }
}
