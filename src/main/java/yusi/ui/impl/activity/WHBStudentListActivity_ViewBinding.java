/*
 * Connects WHBStudentListActivity's annotated fields to views in a source hierarchy and raises a
 * descriptive error if a required id is missing or has the wrong type. Taps on the add view are
 * sent to onClick through a debouncing listener. unbind undoes this by setting the four fields to
 * null and removing the listener, and it can run only once, because a second call finds target
 * null and throws.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yusi.R;

public class WHBStudentListActivity_ViewBinding<T extends WHBStudentListActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the listener from the same view it was set on.
   */
  private View addButtonView;

  @UiThread
  public WHBStudentListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    View add;
    add = Utils.findRequiredView(source, R.id.add, "field 'add' and method 'onClick'");
    target.add = Utils.castView(add, R.id.add, "field 'add'", ImageView.class);
    addButtonView = add;
    // The debouncing listener ignores repeated taps that arrive in quick succession, so one burst
    // of taps starts AddExamineeActivity once.
    add.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.add = null;
    target.toolbar = null;
    target.empty_view = null;

    addButtonView.setOnClickListener(null);
    addButtonView = null;

    this.target = null;
  }
}
