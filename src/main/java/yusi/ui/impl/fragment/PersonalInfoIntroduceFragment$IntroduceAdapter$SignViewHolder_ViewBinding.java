/*
 * Binds the title and sign grid of a SignViewHolder; the grid field is typed as NoScrollGridView,
 * so the sign layout must hold that widget under sign_grid.
 */
package yusi.ui.impl.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yusi.R;
import yusi.ui.widget.NoScrollGridView;

public class PersonalInfoIntroduceFragment$IntroduceAdapter$SignViewHolder_ViewBinding<T extends PersonalInfoIntroduceFragment.IntroduceAdapter.SignViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PersonalInfoIntroduceFragment$IntroduceAdapter$SignViewHolder_ViewBinding(T target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The holder calls setFocusable on this grid right after binding, so this lookup must succeed
    // first.
    target.signGrid = Utils.findRequiredViewAsType(source, R.id.sign_grid, "field 'signGrid'", NoScrollGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.signGrid = null;

    this.target = null;
  }
}
