/*
 * Looks up the time and detail text views of a Chat2ViewHolder row under the source view and
 * stores them on the holder. unbind() later nulls both fields and drops the target reference.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yusi.R;

public class PersonalInfoActivity$ChatAdapter$Chat2ViewHolder_ViewBinding<T extends PersonalInfoActivity.ChatAdapter.Chat2ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PersonalInfoActivity$ChatAdapter$Chat2ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.detail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'detail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() finds target already cleared and throws, instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.time = null;
    target.detail = null;

    this.target = null;
  }
}
