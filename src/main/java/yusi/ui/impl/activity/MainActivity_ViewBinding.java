/*
 * Binds MainActivity's three @BindView fields to views looked up by id in source.
 * Utils.findRequiredViewAsType checks each view's presence and type. unbind clears the fields and
 * the target.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yusi.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.main = Utils.findRequiredViewAsType(source, R.id.main_btn, "field 'main'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.mMiddleTv = Utils.findRequiredViewAsType(source, R.id.middle_tv, "field 'mMiddleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first call nulls target, so any later unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.main = null;
    target.tabLayout = null;
    target.mMiddleTv = null;

    this.target = null;
  }
}
