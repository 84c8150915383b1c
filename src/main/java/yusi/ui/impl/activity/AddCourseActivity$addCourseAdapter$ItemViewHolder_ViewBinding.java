/*
 * Binds the five views of one course row to its holder's fields, and clears them again. The
 * constructor looks up each view by id in the row's root view and casts it to the field's type.
 * Unbind nulls those fields and then the target, so a second call throws.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yusi.R;

public class AddCourseActivity$addCourseAdapter$ItemViewHolder_ViewBinding<T extends AddCourseActivity.addCourseAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AddCourseActivity$addCourseAdapter$ItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has a different type.
    target.btnEdit = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'btnEdit'", ImageView.class);
    target.etAddCourseName = Utils.findRequiredViewAsType(source, R.id.et_add_course_name, "field 'etAddCourseName'", TextView.class);
    target.btnSelect = Utils.findRequiredViewAsType(source, R.id.btn_select, "field 'btnSelect'", ImageButton.class);
    target.etInputCourseName = Utils.findRequiredViewAsType(source, R.id.et_input_course_name, "field 'etInputCourseName'", EditText.class);
    // The row's input container is kept as rl; the activity animates its height and reads it to
    // decide whether to collapse the row.
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl_edit_input_course_name, "field 'rl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnEdit = null;
    target.etAddCourseName = null;
    target.btnSelect = null;
    target.etInputCourseName = null;
    target.rl = null;

    this.target = null;
  }
}
