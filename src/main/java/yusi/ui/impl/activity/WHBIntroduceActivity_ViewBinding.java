/*
 * Connects WHBIntroduceActivity's annotated fields to views found under a root view, and routes
 * taps on the enter-test button to its onClick. The constructor looks up each required view by id
 * and casts it to the field's type. unbind reverses this by nulling the fields and detaching the
 * click listener, and a second unbind call throws because target is already null.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yusi.R;
import yusi.ui.widget.LoadingProgress;

public class WHBIntroduceActivity_ViewBinding<T extends WHBIntroduceActivity> implements Unbinder {
  protected T target;

  private View enterTestView;

  @UiThread
  public WHBIntroduceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.enter_test, "field 'enterTest' and method 'onClick'");
    target.enterTest = Utils.castView(view, R.id.enter_test, "field 'enterTest'", Button.class);
    enterTestView = view;
    // The debouncing listener collapses rapid repeated taps before they reach the activity's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.wait = Utils.findRequiredViewAsType(source, R.id.wait, "field 'wait'", LoadingProgress.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.desc = null;
    target.enterTest = null;
    target.wait = null;

    // The button is reached through enterTestView because target.enterTest was already nulled
    // above.
    enterTestView.setOnClickListener(null);
    enterTestView = null;
  }
}
