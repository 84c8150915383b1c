/*
 * Binds the add-course screen's views to the activity's fields and wires its add and confirm
 * buttons to the activity's onClick. The constructor finds each view by id in the content view.
 * For the two buttons it also keeps the view, so unbind can later remove the click listener.
 * Unbind clears the fields, detaches both listeners and drops the target, so it can run only once.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yusi.R;
import yusi.ui.widget.LoadingProgress;

public class AddCourseActivity_ViewBinding<T extends AddCourseActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener set on this view.
   */
  private View addNewCourseView;

  private View confirmView;

  @UiThread
  public AddCourseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_add_new_course, "field 'btnAddNewCourse' and method 'onClick'");
    target.btnAddNewCourse = Utils.castView(view, R.id.btn_add_new_course, "field 'btnAddNewCourse'", RelativeLayout.class);
    addNewCourseView = view;
    // Butter Knife's debouncing listener forwards a click to onClick and ignores rapid repeat
    // clicks on any bound view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.empty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'empty'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'list'", RecyclerView.class);
    target.wait = Utils.findRequiredViewAsType(source, R.id.wait, "field 'wait'", LoadingProgress.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", RelativeLayout.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnAddNewCourse = null;
    target.empty = null;
    target.list = null;
    target.wait = null;
    target.root = null;
    target.btnConfirm = null;

    // Removing the listeners stops clicks from reaching an activity whose view fields are already
    // null.
    addNewCourseView.setOnClickListener(null);
    addNewCourseView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;

    this.target = null;
  }
}
