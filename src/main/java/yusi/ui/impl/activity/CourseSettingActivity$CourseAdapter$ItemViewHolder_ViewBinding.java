/*
 * Looks up every view the item holder uses in the row's view by id and stores each one in the
 * matching holder field, with a cast to the declared widget type. The start-time button, the
 * end-time button and the arrow area all send clicks to the holder's single `onClick`, which
 * switches on the view id. The `unbind` method nulls the holder's fields and removes the three
 * listeners through the view references kept here.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yusi.R;
import yusi.ui.widget.ClearWatcherEditText;
import yusi.ui.widget.ClearWatcherTextView;

public class CourseSettingActivity$CourseAdapter$ItemViewHolder_ViewBinding<T extends CourseSettingActivity.CourseAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  /**
   * Together with `viewEndTime` and `viewArrow`, this holds the three clickable views. `unbind`
   * needs them because it clears the holder's own fields before removing listeners.
   */
  private View viewStartTime;

  private View viewEndTime;

  private View viewArrow;

  @UiThread
  public CourseSettingActivity$CourseAdapter$ItemViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the row layout or the view has another
    // type, and the quoted text names the field in that error. A layout change must keep all
    // eleven ids.
    target.holderItem = Utils.findRequiredViewAsType(source, R.id.holder_item, "field 'holderItem'", LinearLayout.class);
    target.courseNumber = Utils.findRequiredViewAsType(source, R.id.course_number, "field 'courseNumber'", TextView.class);
    target.courseName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'courseName'", ClearWatcherEditText.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", Button.class);
    // A view that is both a field and a click target is looked up once, cast for the field, then
    // remembered here and given a listener.
    view = Utils.findRequiredView(source, R.id.btn_start_time, "field 'btnStartTime' and method 'onClick'");
    target.btnStartTime = Utils.castView(view, R.id.btn_start_time, "field 'btnStartTime'", ClearWatcherTextView.class);
    viewStartTime = view;
    // The debouncing wrapper forwards the click to the holder's `onClick`, which checks the view
    // id to tell the buttons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_end_time, "field 'btnEndTime' and method 'onClick'");
    target.btnEndTime = Utils.castView(view, R.id.btn_end_time, "field 'btnEndTime'", ClearWatcherTextView.class);
    viewEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.etLivePrice = Utils.findRequiredViewAsType(source, R.id.et_live_price, "field 'etLivePrice'", ClearWatcherEditText.class);
    target.etRepeatPrice = Utils.findRequiredViewAsType(source, R.id.et_repeat_price, "field 'etRepeatPrice'", ClearWatcherEditText.class);
    target.etCourseDetail = Utils.findRequiredViewAsType(source, R.id.et_course_detail, "field 'etCourseDetail'", ClearWatcherEditText.class);
    target.isFlex = Utils.findRequiredViewAsType(source, R.id.is_flex, "field 'isFlex'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_arrow, "field 'rlArrow' and method 'onClick'");
    target.rlArrow = Utils.castView(view, R.id.rl_arrow, "field 'rlArrow'", RelativeLayout.class);
    viewArrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because `target` is cleared last, a repeated `unbind` reaches this check and throws instead
    // of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.holderItem = null;
    target.courseNumber = null;
    target.courseName = null;
    target.arrow = null;
    target.btnStartTime = null;
    target.btnEndTime = null;
    target.etLivePrice = null;
    target.etRepeatPrice = null;
    target.etCourseDetail = null;
    target.isFlex = null;
    target.rlArrow = null;

    // The listeners are removed only after the fields are nulled, so these private references are
    // the only path left to the three views.
    viewStartTime.setOnClickListener(null);
    viewStartTime = null;
    viewEndTime.setOnClickListener(null);
    viewEndTime = null;
    viewArrow.setOnClickListener(null);
    viewArrow = null;

    this.target = null;
  }
}
