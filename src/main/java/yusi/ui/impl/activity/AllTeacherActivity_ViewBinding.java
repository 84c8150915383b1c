/*
 * Connects the activity's container view from the inflated layout and clears it again on unbind; a
 * second unbind throws because the first drops the activity reference.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yusi.R;

public class AllTeacherActivity_ViewBinding<T extends AllTeacherActivity> implements Unbinder {
  protected T activity;

  @UiThread
  public AllTeacherActivity_ViewBinding(T activity, View source) {
    this.activity = activity;

    // Fails at bind time if the layout has no view with this id of type FrameLayout.
    activity.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    activity.container = null;

    this.activity = null;
  }
}
