/*
 * Looks up the search `EditText` by id in `source` and assigns it to the activity's `searchKeyEt`
 * field. `unbind` clears that field and the target.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yusi.R;

public class PayedStudentsListActivity_ViewBinding<T extends PayedStudentsListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PayedStudentsListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.searchKeyEt = Utils.findRequiredViewAsType(source, R.id.search_key_et, "field 'searchKeyEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second `unbind` finds `target` already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchKeyEt = null;

    this.target = null;
  }
}
