/*
 * Connects SettingActivity to its layout. The constructor finds each required view under source by
 * id, stores it in the activity's fields, and installs debouncing click listeners that forward to
 * the activity's handlers. Views that receive a listener are also kept in this object's own fields
 * so unbind can detach them later. unbind may run only once; it clears every field and listener it
 * set, so code that runs afterwards, such as the cache tasks, finds mRoom null.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yusi.R;
import yusi.ui.widget.LoadingProgress;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here marks the bindings as already
   * cleared.
   */
  protected T target;

  /**
   * Each of these private view fields remembers one view that was given a click listener, so
   * unbind can remove the listener after the activity's own references are nulled.
   */
  private View view2131296826;

  private View view2131296830;

  private View view2131296412;

  private View view2131296525;

  private View view2131296496;

  private View view2131296266;

  private View view2131296582;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method, so a missing or wrongly typed view
    // produces an error that points at them.
    view = Utils.findRequiredView(source, R.id.is_auto_play, "field 'auto_play_img' and method 'click_play'");
    target.auto_play_img = Utils.castView(view, R.id.is_auto_play, "field 'auto_play_img'", ImageView.class);
    view2131296826 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click_play();
      }
    });
    view = Utils.findRequiredView(source, R.id.is_push_msg, "field 'is_push_img' and method 'click_push_msg'");
    target.is_push_img = Utils.castView(view, R.id.is_push_msg, "field 'is_push_img'", ImageView.class);
    view2131296830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click_push_msg();
      }
    });
    // These three views take no clicks, so they are only looked up and cast.
    target.mRoom = Utils.findRequiredViewAsType(source, R.id.down_num, "field 'mRoom'", TextView.class);
    target.mWait = Utils.findRequiredViewAsType(source, R.id.wait, "field 'mWait'", LoadingProgress.class);
    target.mVersion = Utils.findRequiredViewAsType(source, R.id.version, "field 'mVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btn_logout' and method 'logout'");
    target.btn_logout = Utils.castView(view, R.id.btn_logout, "field 'btn_logout'", Button.class);
    view2131296412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_down, "method 'clear'");
    view2131296525 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clear();
      }
    });
    view = Utils.findRequiredView(source, R.id.check_update, "method 'check_update'");
    view2131296496 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.check_update();
      }
    });
    // The about and declare rows share target.click, which receives the clicked view p0 and
    // switches on its id.
    view = Utils.findRequiredView(source, R.id.about, "method 'click'");
    view2131296266 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.declare, "method 'click'");
    view2131296582 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws IllegalStateException instead of dereferencing the view fields that the
    // first call nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.auto_play_img = null;
    target.is_push_img = null;
    target.mRoom = null;
    target.mWait = null;
    target.mVersion = null;
    target.btn_logout = null;

    // Listeners are detached before the references are dropped, so a view kept alive elsewhere no
    // longer calls back into the activity.
    view2131296826.setOnClickListener(null);
    view2131296826 = null;
    view2131296830.setOnClickListener(null);
    view2131296830 = null;
    view2131296412.setOnClickListener(null);
    view2131296412 = null;
    view2131296525.setOnClickListener(null);
    view2131296525 = null;
    view2131296496.setOnClickListener(null);
    view2131296496 = null;
    view2131296266.setOnClickListener(null);
    view2131296266 = null;
    view2131296582.setOnClickListener(null);
    view2131296582 = null;

    this.target = null;
  }
}
