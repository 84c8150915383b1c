/*
 * Focus effect for course grid cells: a focused cell grows to 110% and shrinks back when focus
 * leaves. On any tab other than 1, the progress bar and text show only while the cell has focus.
 * On tab 1, progress stays hidden and the title view tracks focus instead.
 */
package tv.galsania.edu.art.activity;

import android.view.View;

final class MyCourseFocusListener implements View.OnFocusChangeListener {
  final MyCourseGridAdapter adapter;

  MyCourseFocusListener(MyCourseGridAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final void onFocusChange(View view, boolean hasFocus) {
    MyCourseGridViewHolder viewHolder =
        (MyCourseGridViewHolder) view.getTag();

    if (adapter.activity.currentTab != 1) {
      viewHolder.progressBar.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
      viewHolder.progressText.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
    } else {
      viewHolder.progressBar.setVisibility(View.INVISIBLE);
      viewHolder.progressText.setVisibility(View.INVISIBLE);
      viewHolder.titleView.setVisibility(View.VISIBLE);
      viewHolder.titleView.setFocus(hasFocus);
    }

    if (hasFocus) {
      viewHolder.itemView3.animate().scaleX(1.1f).scaleY(1.1f).start();
    } else {
      viewHolder.itemView3.animate().scaleX(1f).scaleY(1f).start();
    }
  }
}
