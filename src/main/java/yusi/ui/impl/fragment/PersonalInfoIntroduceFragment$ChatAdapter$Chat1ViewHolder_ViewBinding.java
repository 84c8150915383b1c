/*
 * Looks up the start time, end time and detail text views in a Chat1ViewHolder's row and stores
 * them on the holder; unbind nulls them, then the target.
 */
package yusi.ui.impl.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yusi.R;

public class PersonalInfoIntroduceFragment$ChatAdapter$Chat1ViewHolder_ViewBinding<T extends PersonalInfoIntroduceFragment.ChatAdapter.Chat1ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PersonalInfoIntroduceFragment$ChatAdapter$Chat1ViewHolder_ViewBinding(T target,
      View source) {
    this.target = target;

    // Throws if the row lacks this id or the view there is not a TextView; the quoted field name
    // labels that error.
    target.startTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'startTime'", TextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTime'", TextView.class);
    target.detail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'detail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind lands here, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.startTime = null;
    target.endTime = null;
    target.detail = null;

    this.target = null;
  }
}
