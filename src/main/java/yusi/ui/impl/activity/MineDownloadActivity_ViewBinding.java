/*
 * Fills the five annotated view fields of the activity by looking up each id in the source view
 * with a type check, and unbind sets them back to null. The constructor must run before the fields
 * are used, and unbind may run only once.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yusi.R;
import yusi.ui.widget.MaskTextView;

public class MineDownloadActivity_ViewBinding<T extends MineDownloadActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MineDownloadActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the view is missing or has another
    // type.
    target.mRoom = Utils.findRequiredViewAsType(source, R.id.room, "field 'mRoom'", TextView.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmpty'", TextView.class);
    target.mAll = Utils.findRequiredViewAsType(source, R.id.all, "field 'mAll'", MaskTextView.class);
    target.mDelete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'mDelete'", MaskTextView.class);
    target.mBottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'mBottom'", LinearLayoutCompat.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRoom = null;
    target.mEmpty = null;
    target.mAll = null;
    target.mDelete = null;
    target.mBottom = null;

    this.target = null;
  }
}
