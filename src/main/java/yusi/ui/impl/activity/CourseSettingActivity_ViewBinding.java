/*
 * Binds views from a course-settings layout to fields of the activity and forwards save-button
 * clicks to its onClick method. The constructor finds each view by id under the source view and
 * assigns it to the target. unbind reverses this by nulling the fields, detaching the listener and
 * dropping the target, so a second unbind throws.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yusi.R;
import yusi.ui.widget.LoadingProgress;

public class CourseSettingActivity_ViewBinding<T extends CourseSettingActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can detach the click listener from the same view the constructor attached it
   * to.
   */
  private View saveView;

  @UiThread
  public CourseSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.empty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'empty'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'list'", RecyclerView.class);
    target.wait = Utils.findRequiredViewAsType(source, R.id.wait, "field 'wait'", LoadingProgress.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onClick'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    // The debouncing listener passes the clicked view itself to onClick, so the activity receives
    // the view that fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    this.saveView = view;

  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, and a repeated call is an error rather than a silent
    // no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.empty = null;
    target.list = null;
    target.wait = null;
    target.root = null;
    target.btnSave = null;

    saveView.setOnClickListener(null);
    saveView = null;

    this.target = null;
  }
}
