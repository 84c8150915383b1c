/*
 * Binds and releases the progress view of a MemberListActivity. The constructor looks up the view
 * with id wait in source and assigns it to the target's progress field; unbind clears that field
 * and the stored target.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yusi.R;
import yusi.ui.widget.LoadingProgress;

public class MemberListActivity_ViewBinding<T extends MemberListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MemberListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if no view with id wait exists or it is not a LoadingProgress.
    target.progress = Utils.findRequiredViewAsType(source, R.id.wait, "field 'progress'", LoadingProgress.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progress = null;

    this.target = null;
  }
}
