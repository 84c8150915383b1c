/*
 * Wires ClassesFragment's find-course and open-VIP buttons to clickFindCourse and clickOpenVip
 * through debouncing listeners. It keeps the two views so unbind can remove their listeners; a
 * second unbind throws.
 */
package yusi.ui.impl.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yusi.R;

public class ClassesFragment_ViewBinding<T extends ClassesFragment> implements Unbinder {
  protected T target;

  private View findCourseView;

  private View openVipView;

  @UiThread
  public ClassesFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the layout has no view with this id; the quoted text names the method
    // in that message.
    view = Utils.findRequiredView(source, R.id.find_course, "method 'clickFindCourse'");
    findCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFindCourse();
      }
    });
    view = Utils.findRequiredView(source, R.id.open_vip, "method 'clickOpenVip'");
    openVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOpenVip();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    findCourseView.setOnClickListener(null);
    findCourseView = null;
    openVipView.setOnClickListener(null);
    openVipView = null;

    // Clearing target marks the binding as spent for the check at the top of unbind.
    this.target = null;
  }
}
