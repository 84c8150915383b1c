/*
 * Binds the three views of one course row onto an ItemViewHolder and later releases them. The
 * constructor looks up each id in the inflated row and fails if a view is missing or has the wrong
 * type. unbind nulls the same three fields, so the holder no longer references its views.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yusi.R;

public class LiveSettingActivity$LiveSettingAdapter$ItemViewHolder_ViewBinding<T extends LiveSettingActivity.LiveSettingAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public LiveSettingActivity$LiveSettingAdapter$ItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.toLive = Utils.findRequiredViewAsType(source, R.id.item_to_live, "field 'toLive'", LinearLayout.class);
    target.itemTvCourseNumber = Utils.findRequiredViewAsType(source, R.id.item_tv_course_number, "field 'itemTvCourseNumber'", TextView.class);
    target.itemEtCourseName = Utils.findRequiredViewAsType(source, R.id.item_et_course_name, "field 'itemEtCourseName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toLive = null;
    target.itemTvCourseNumber = null;
    target.itemEtCourseName = null;

    this.target = null;
  }
}
