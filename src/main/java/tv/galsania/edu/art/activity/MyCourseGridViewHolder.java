/*
 * Holds a course cell's cached child views and the item index set by bindHolder, which onClick
 * reads back to find the clicked item. itemView3 is the cell root that the focus listener scales.
 */
package tv.galsania.edu.art.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import tv.galsania.edu.art.widget.RoundCornerColorTextView;
import tv.galsania.edu.art.widget.pagegridviewhorizontal.ViewHolder;

final class MyCourseGridViewHolder extends ViewHolder {
  View itemView3;
  ImageView badgeImage;
  ImageView coverImage;
  ProgressBar progressBar;
  RoundCornerColorTextView colorBar;
  RoundCornerColorTextView titleView;
  TextView progressText;
  int position;
  final MyCourseGridAdapter adapter;

  MyCourseGridViewHolder(MyCourseGridAdapter adapter) {
    this.adapter = adapter;
  }
}
