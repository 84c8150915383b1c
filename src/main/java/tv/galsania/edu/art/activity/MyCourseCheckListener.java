/*
 * Ties a compound button's checked state to the course grid's edit mode. Each change rebinds the
 * grid, so the delete badges appear or vanish.
 */
package tv.galsania.edu.art.activity;

import android.widget.CompoundButton;

final class MyCourseCheckListener implements CompoundButton.OnCheckedChangeListener {
  final PersonalMyCourseActivity activity;

  MyCourseCheckListener(PersonalMyCourseActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    MyCourseGridAdapter.setEditMode(activity.adapter, isChecked);
  }
}
