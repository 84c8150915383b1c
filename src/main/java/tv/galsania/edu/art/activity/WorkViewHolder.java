/*
 * Per-cell view references for WorkListAdapter, looked up once when a cell is inflated and reused
 * when that cell is recycled.
 */
package tv.galsania.edu.art.activity;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import tv.galsania.edu.art.widget.RoundCornerColorTextView;

final class WorkViewHolder {
    final WorkListAdapter adapter;
    ImageView cover;
    RoundCornerColorTextView colorText;
    TextView titleText;
    RatingBar ratingBar;

    WorkViewHolder(WorkListAdapter adapter) {
        this.adapter = adapter;
    }
}
