/*
 * Binds the three @BindView fields of MineOrderNewActivity to views found by id in a source view,
 * and nulls them again on unbind.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yusi.R;

public class MineOrderNewActivity_ViewBinding<T extends MineOrderNewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MineOrderNewActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Required lookups throw if an id is missing, and the typed ones also throw on a view of
    // another class, naming the field in the message.
    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.filterView = Utils.findRequiredViewAsType(source, R.id.filter, "field 'filterView'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootView = null;
    target.toolbar = null;
    target.filterView = null;

    this.target = null;
  }
}
