/*
 * Wires the start-time, end-time and detail text views of a ChatAdapter timeline row into its
 * holder, and clears them again. The constructor looks up each view under the source view and
 * stores it on the target. unbind() nulls those fields and the target, so it may run only once per
 * binding.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yusi.R;

public class PersonalInfoActivity$ChatAdapter$Chat1ViewHolder_ViewBinding<T extends PersonalInfoActivity.ChatAdapter.Chat1ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PersonalInfoActivity$ChatAdapter$Chat1ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the id is
    // missing or the view has another type.
    target.startTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'startTime'", TextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTime'", TextView.class);
    target.detail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'detail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind(), so a repeat call fails fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.startTime = null;
    target.endTime = null;
    target.detail = null;

    this.target = null;
  }
}
