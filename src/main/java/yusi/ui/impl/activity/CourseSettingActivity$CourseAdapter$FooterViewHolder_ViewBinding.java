/*
 * Binds the footer holder's add-course layout to its `btnAddNewCourse` field and sends clicks on
 * it to the holder's `OnClick` through a debouncing listener. The `unbind` method reverses both
 * steps. The binding is built once per holder, and `unbind` may run only once after that.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yusi.R;

public class CourseSettingActivity$CourseAdapter$FooterViewHolder_ViewBinding<T extends CourseSettingActivity.CourseAdapter.FooterViewHolder> implements Unbinder {
  protected T target;

  /**
   * A separate reference to the clickable view, kept so that `unbind` can detach its listener
   * after the target field has been nulled.
   */
  private View viewAddNewCourse;

  @UiThread
  public CourseSettingActivity$CourseAdapter$FooterViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_add_new_course, "field 'btnAddNewCourse' and method 'OnClick'");
    target.btnAddNewCourse = Utils.castView(view, R.id.btn_add_new_course, "field 'btnAddNewCourse'", RelativeLayout.class);
    viewAddNewCourse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // `target` is nulled at the end of this method, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnAddNewCourse = null;

    // Detaching the listener drops the anonymous listener's reference to the holder.
    viewAddNewCourse.setOnClickListener(null);
    viewAddNewCourse = null;

    this.target = null;
  }
}
