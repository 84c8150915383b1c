/*
 * Fills MineDownloadPartActivity's view fields from a source view and routes clicks on the empty
 * view to onClickEmpty; unbind clears those fields and the listener again.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yusi.R;
import yusi.ui.widget.MaskTextView;

public class MineDownloadPartActivity_ViewBinding<T extends MineDownloadPartActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View viewEmpty;

  @UiThread
  public MineDownloadPartActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mMore = Utils.findRequiredViewAsType(source, R.id.more, "field 'mMore'", TextView.class);
    View view;
    // Each lookup here is required, so a layout missing one of these ids fails at bind time
    // instead of leaving a null field.
    view = Utils.findRequiredView(source, android.R.id.empty, "field 'mEmpty' and method 'onClickEmpty'");
    target.mEmpty = Utils.castView(view, android.R.id.empty, "field 'mEmpty'", TextView.class);
    viewEmpty = view;
    // The debouncing listener collapses rapid repeat taps on the empty view into one login
    // attempt.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEmpty();
      }
    });
    target.mAll = Utils.findRequiredViewAsType(source, R.id.all, "field 'mAll'", MaskTextView.class);
    target.mDelete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'mDelete'", MaskTextView.class);
    target.mBottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'mBottom'", LinearLayoutCompat.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMore = null;
    target.mEmpty = null;
    target.mAll = null;
    target.mDelete = null;
    target.mBottom = null;

    // Removing the listener drops the empty view's reference back to the activity.
    viewEmpty.setOnClickListener(null);
    viewEmpty = null;

    this.target = null;
  }
}
