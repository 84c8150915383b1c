package yusi.ui.impl.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yusi.R;

/**
 * Binds the fragment's four views. list uses the platform id android.R.id.list rather than an app
 * id.
 */
public class PersonalInfoIntroduceFragment_ViewBinding<T extends PersonalInfoIntroduceFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PersonalInfoIntroduceFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.toAuthentication = Utils.findRequiredViewAsType(source, R.id.to_authentication, "field 'toAuthentication'", Button.class);
    target.emptyOwn = Utils.findRequiredViewAsType(source, R.id.empty_own, "field 'emptyOwn'", RelativeLayout.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // After unbind the fragment's view fields are null, so any later use of list or the empty
    // views would throw.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toAuthentication = null;
    target.emptyOwn = null;
    target.empty = null;
    target.list = null;

    this.target = null;
  }
}
