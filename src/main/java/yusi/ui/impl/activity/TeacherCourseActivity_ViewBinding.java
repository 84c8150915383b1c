/*
 * Binds the container FrameLayout of a TeacherCourseActivity from its source view and clears that
 * field on unbind; calling unbind a second time throws.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yusi.R;

public class TeacherCourseActivity_ViewBinding<T extends TeacherCourseActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TeacherCourseActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view is not a FrameLayout.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.container = null;

    this.target = null;
  }
}
