/*
 * Binds DialogUpdate's two text views and wires its OK and Cancel buttons to onClickOk and
 * onClickCancel. The constructor looks up each required view and stores the buttons so that unbind
 * can detach their listeners. unbind then clears the target's fields and may run only once.
 */
package yusi.update;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yusi.R;

public class DialogUpdate_ViewBinding<T extends DialogUpdate> implements Unbinder {
  protected T target;

  private View okView;

  private View cancelView;

  @UiThread
  public DialogUpdate_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when the view is missing, naming the field or method from the
    // message string.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ok, "method 'onClickOk'");
    okView = view;
    // The debouncing listener filters out rapid repeat clicks before forwarding to the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOk();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClickCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.content = null;
    target.info = null;

    // Detaching the click listeners drops the anonymous classes' references to the target.
    okView.setOnClickListener(null);
    okView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
