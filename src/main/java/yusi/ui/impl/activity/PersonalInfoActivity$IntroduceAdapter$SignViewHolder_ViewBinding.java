/*
 * Connects the title TextView and the TagFlowLayout of a tag row in IntroduceAdapter to its
 * holder, and clears them in unbind(). A missing id or a view of another type throws
 * IllegalStateException before any later field is set.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zhy.view.flowlayout.TagFlowLayout;

import yusi.R;

public class PersonalInfoActivity$IntroduceAdapter$SignViewHolder_ViewBinding<T extends PersonalInfoActivity.IntroduceAdapter.SignViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PersonalInfoActivity$IntroduceAdapter$SignViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // signGrid must be a TagFlowLayout, because the holder calls setFocusable and setAdapter on
    // it.
    target.signGrid = Utils.findRequiredViewAsType(source, R.id.sign_grid, "field 'signGrid'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.signGrid = null;

    this.target = null;
  }
}
