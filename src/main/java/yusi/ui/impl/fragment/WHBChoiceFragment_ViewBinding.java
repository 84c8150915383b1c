/*
 * Assigns the title TextView and list RecyclerView of a WHBChoiceFragment's view to its fields,
 * looking each up as required with its type checked, and clears both fields on unbind. A second
 * unbind throws because target is already null.
 */
package yusi.ui.impl.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yusi.R;

public class WHBChoiceFragment_ViewBinding<T extends WHBChoiceFragment> implements Unbinder {
  protected T target;

  @UiThread
  public WHBChoiceFragment_ViewBinding(T target, View source) {
    this.target = target;

    // bindData reads both of these fields, so they must be assigned before it runs.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.title = null;
    target.list = null;

    this.target = null;
  }
}
