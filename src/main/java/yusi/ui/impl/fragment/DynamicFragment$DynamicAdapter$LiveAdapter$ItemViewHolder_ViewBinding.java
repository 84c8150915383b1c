/*
 * Binds a live-session row's title, time and container views into the holder and nulls them on
 * unbind. LiveAdapter.bindItem fills the two texts and sets the container's click listener
 * afterwards, so all three fields must be bound before the first bind.
 */
package yusi.ui.impl.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yusi.R;

public class DynamicFragment$DynamicAdapter$LiveAdapter$ItemViewHolder_ViewBinding<T extends DynamicFragment.DynamicAdapter.LiveAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public DynamicFragment$DynamicAdapter$LiveAdapter$ItemViewHolder_ViewBinding(T target,
      View source) {
    this.target = target;

    target.itemMyLivingTitle = Utils.findRequiredViewAsType(source, R.id.item_my_living_title, "field 'itemMyLivingTitle'", TextView.class);
    target.itemMyLivingTime = Utils.findRequiredViewAsType(source, R.id.item_my_living_time, "field 'itemMyLivingTime'", TextView.class);
    target.itemMyLiving = Utils.findRequiredViewAsType(source, R.id.item_my_living, "field 'itemMyLiving'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on any call after the first, because the first clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemMyLivingTitle = null;
    target.itemMyLivingTime = null;
    target.itemMyLiving = null;

    this.target = null;
  }
}
