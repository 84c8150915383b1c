/*
 * Wires the add view of TestStudentInfoFragment so that a click calls its add method, and removes
 * that wiring on unbind. The view is looked up as required and kept in viewAdd because unbind
 * needs it to clear the listener.
 */
package yusi.ui.impl.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yusi.R;

public class TestStudentInfoFragment_ViewBinding<T extends TestStudentInfoFragment> implements Unbinder {
  protected T target;

  private View viewAdd;

  @UiThread
  public TestStudentInfoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.add, "method 'add'");
    viewAdd = view;
    // DebouncingOnClickListener passes clicks to doClick and drops rapid repeats.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Unbinding twice throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    viewAdd.setOnClickListener(null);
    viewAdd = null;

    this.target = null;
  }
}
