/*
 * Binds the single RoundedImageView of a CourseInfoAdapter cell to the holder's course field, and
 * nulls it on unbind(). The lookup uses the id course_iv; the quoted string only labels error
 * messages.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.RoundedImageView;

import yusi.R;

public class PersonalInfoActivity$CourseInfoAdapter$ViewHolder_ViewBinding<T extends PersonalInfoActivity.CourseInfoAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PersonalInfoActivity$CourseInfoAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.course = Utils.findRequiredViewAsType(source, R.id.course_iv, "field 'course'", RoundedImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying into a local first lets the null check and the clearing work on the same reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.course = null;

    this.target = null;
  }
}
