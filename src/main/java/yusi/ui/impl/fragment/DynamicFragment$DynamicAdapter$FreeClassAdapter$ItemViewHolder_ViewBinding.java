/*
 * Binds the five views of one free-class row into the row holder's fields: three count labels, the
 * title and the container. unbind nulls them. No listener is attached here;
 * FreeClassAdapter.bindItem sets the container's click handling and the label texts on each bind.
 */
package yusi.ui.impl.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yusi.R;

public class DynamicFragment$DynamicAdapter$FreeClassAdapter$ItemViewHolder_ViewBinding<T extends DynamicFragment.DynamicAdapter.FreeClassAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public DynamicFragment$DynamicAdapter$FreeClassAdapter$ItemViewHolder_ViewBinding(T target,
      View source) {
    this.target = target;

    // findRequiredViewAsType casts the found view to TextView and throws, naming the field, if the
    // layout gives the id another type.
    target.freeClassItemTitle = Utils.findRequiredViewAsType(source, R.id.free_class_item_title, "field 'freeClassItemTitle'", TextView.class);
    target.freeClassItemTeacher = Utils.findRequiredViewAsType(source, R.id.free_class_item_teacher, "field 'freeClassItemTeacher'", TextView.class);
    target.freeClassItemStudent = Utils.findRequiredViewAsType(source, R.id.free_class_item_student, "field 'freeClassItemStudent'", TextView.class);
    target.freeClassItemAudit = Utils.findRequiredViewAsType(source, R.id.free_class_item_audit, "field 'freeClassItemAudit'", TextView.class);
    target.freeClassItem = Utils.findRequiredViewAsType(source, R.id.free_class_item, "field 'freeClassItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind; after the first call target is null and the holder's fields
    // are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.freeClassItemTitle = null;
    target.freeClassItemTeacher = null;
    target.freeClassItemStudent = null;
    target.freeClassItemAudit = null;
    target.freeClassItem = null;

    this.target = null;
  }
}
