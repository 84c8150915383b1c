/*
 * Assigns the title and desc text views of a plain text row to its holder and nulls them in
 * unbind(), after which this binding holds no reference to the holder.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yusi.R;

public class PersonalInfoActivity$IntroduceAdapter$TextViewHolder_ViewBinding<T extends PersonalInfoActivity.IntroduceAdapter.TextViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PersonalInfoActivity$IntroduceAdapter$TextViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A repeat unbind() meets a null target and throws IllegalStateException.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.desc = null;

    this.target = null;
  }
}
