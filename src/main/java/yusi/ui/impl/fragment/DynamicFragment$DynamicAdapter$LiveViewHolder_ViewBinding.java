/*
 * Binds the live section's nested list and its two wrapper layouts into the holder, and clears
 * them on unbind. The holder constructor calls ButterKnife.bind before it installs myLive's layout
 * manager, so myLive must be set by the time this constructor returns.
 */
package yusi.ui.impl.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yusi.R;

public class DynamicFragment$DynamicAdapter$LiveViewHolder_ViewBinding<T extends DynamicFragment.DynamicAdapter.LiveViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public DynamicFragment$DynamicAdapter$LiveViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.myLive = Utils.findRequiredViewAsType(source, R.id.my_live_rv, "field 'myLive'", RecyclerView.class);
    // isHaveLive's background and liveModule's visibility are switched on each bind, depending on
    // whether the live list has entries.
    target.isHaveLive = Utils.findRequiredViewAsType(source, R.id.ll_is_have_live, "field 'isHaveLive'", LinearLayout.class);
    target.liveModule = Utils.findRequiredViewAsType(source, R.id.my_live_module, "field 'liveModule'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myLive = null;
    target.isHaveLive = null;
    target.liveModule = null;

    this.target = null;
  }
}
