/*
 * Binds the title and desc text views of a TextViewHolder row and drops both references, then the
 * target, on unbind.
 */
package yusi.ui.impl.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yusi.R;

public class PersonalInfoIntroduceFragment$IntroduceAdapter$TextViewHolder_ViewBinding<T extends PersonalInfoIntroduceFragment.IntroduceAdapter.TextViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PersonalInfoIntroduceFragment$IntroduceAdapter$TextViewHolder_ViewBinding(T target,
      View source) {
    this.target = target;

    // Throws if the text row has no view with this id or that view is not a TextView.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.desc = null;

    this.target = null;
  }
}
