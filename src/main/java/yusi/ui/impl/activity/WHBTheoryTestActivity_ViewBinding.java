/*
 * Connects WHBTheoryTestActivity's eight annotated fields to views in a source hierarchy and
 * raises a descriptive error when a required id is absent or has the wrong type. Taps on the btn
 * view are passed to next along with the tapped view. unbind sets those fields to null and removes
 * the click listener. It throws if called again after target has been cleared, so it must run
 * exactly once per binding.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yusi.R;
import yusi.ui.widget.LoadingProgress;

public class WHBTheoryTestActivity_ViewBinding<T extends WHBTheoryTestActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the listener from the same view that received it.
   */
  private View nextButtonView;

  @UiThread
  public WHBTheoryTestActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    target.wait = Utils.findRequiredViewAsType(source, R.id.wait, "field 'wait'", LoadingProgress.class);
    View btn;
    // The lookup description names both the field and the method because this one view serves
    // both; castView then checks that it is a TextView.
    btn = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'next'");
    target.btn = Utils.castView(btn, R.id.btn, "field 'btn'", TextView.class);
    nextButtonView = btn;
    btn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next(p0);
      }
    });
    // tipFinsh is bound as a plain View, so apart from the lookup no type check is made.
    target.tipFinsh = Utils.findRequiredView(source, R.id.tip_findsh, "field 'tipFinsh'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", AppCompatTextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeTv'", AppCompatTextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of working on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.content = null;
    target.wait = null;
    target.btn = null;
    target.tipFinsh = null;
    target.title = null;
    target.timeTv = null;
    target.number = null;
    target.toolbar = null;

    nextButtonView.setOnClickListener(null);
    nextButtonView = null;

    this.target = null;
  }
}
