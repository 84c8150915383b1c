/*
 * Looks up the share dialog's close, image, title and OK views by id and assigns them to the
 * target's fields. findRequiredViewAsType fails if a view is missing or has the wrong type. unbind
 * clears all four fields and works only once.
 */
package yusi.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yusi.R;

public class ShareActivityDialog_ViewBinding<T extends ShareActivityDialog> implements Unbinder {
  protected T target;

  @UiThread
  public ShareActivityDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.mClose = Utils.findRequiredViewAsType(source, R.id.close, "field 'mClose'", ImageView.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mOk = Utils.findRequiredViewAsType(source, R.id.ok, "field 'mOk'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mClose = null;
    target.mImage = null;
    target.mTitle = null;
    target.mOk = null;

    // Clearing target is what makes a repeated unbind fail the check above.
    this.target = null;
  }
}
