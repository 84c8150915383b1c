/*
 * Fills a Chat2ViewHolder's time and detail text view fields from its row, and on unbind nulls
 * them, then the target.
 */
package yusi.ui.impl.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yusi.R;

public class PersonalInfoIntroduceFragment$ChatAdapter$Chat2ViewHolder_ViewBinding<T extends PersonalInfoIntroduceFragment.ChatAdapter.Chat2ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PersonalInfoIntroduceFragment$ChatAdapter$Chat2ViewHolder_ViewBinding(T target,
      View source) {
    this.target = target;

    // A missing id or a view that is not a TextView throws, with the quoted field name in the
    // message.
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.detail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'detail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.time = null;
    target.detail = null;

    this.target = null;
  }
}
