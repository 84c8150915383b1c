/*
 * Caches the four views of one related-course cell so RelativeCourseAdapter can bind recycled
 * cells without repeated findViewById; an instance is stored as the cell's tag.
 */
package tv.galsania.edu.art.activity;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import tv.galsania.edu.art.widget.RoundCornerColorTextView;

final class RelativeViewHolder {
    final RelativeCourseAdapter adapter;
    ImageView coverView;
    RoundCornerColorTextView tagView;
    TextView titleView;
    RatingBar ratingView;

    RelativeViewHolder(RelativeCourseAdapter adapter) {
        this.adapter = adapter;
    }
}
