/*
 * Connects the chat screen's toolbar, title and tip views to the activity's fields. It also turns
 * taps on the live-room button and on the tip close button into calls to clickIntoLiveRoom and
 * closeTip. Both tapped views are kept on this object, so unbind can detach their listeners after
 * it clears the fields.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yusi.R;

public class ChatActivity_ViewBinding<T extends ChatActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the listener set on the live-room button.
   */
  private View clickableTipView;
  /**
   * The close button is bound only to a method, not to an activity field, so this is the one
   * reference unbind can use to detach it.
   */
  private View closeTipView;

  @UiThread
  public ChatActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTooolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mTooolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.tipIv = Utils.findRequiredViewAsType(source, R.id.living_iv, "field 'tipIv'", ImageView.class);
    target.tipDesc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'tipDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.jump_live_room, "field 'tipJoinLiveRoom' and method 'clickIntoLiveRoom'");
    // The same view is stored as a field and also gets a click handler; castView fails if it is
    // not a TextView.
    target.tipJoinLiveRoom = Utils.castView(view, R.id.jump_live_room, "field 'tipJoinLiveRoom'", TextView.class);
    clickableTipView = view;
    // The debouncing listener ignores taps that follow one another too quickly, which guards
    // clickIntoLiveRoom against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickIntoLiveRoom(p0);
      }
    });
    target.tipLayout = Utils.findRequiredView(source, R.id.tip_layout, "field 'tipLayout'");
    view = Utils.findRequiredView(source, R.id.tip_close, "method 'closeTip'");
    closeTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeTip(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTooolbar = null;
    target.mTitle = null;
    target.tipIv = null;
    target.tipDesc = null;
    target.tipJoinLiveRoom = null;
    target.tipLayout = null;

    // Listeners are detached before the views are dropped, so later taps no longer reach the
    // cleared target.
    clickableTipView.setOnClickListener(null);
    clickableTipView = null;
    closeTipView.setOnClickListener(null);
    closeTipView = null;

    this.target = null;
  }
}
