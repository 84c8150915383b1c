/*
 * Views of one master grid cell, plus the absolute data index it was last bound to.
 */
package tv.galsania.edu.art.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import tv.galsania.edu.art.widget.ItemHolder;
import tv.galsania.edu.art.widget.RoundCornerColorTextView;

final class MasterViewHolder extends ItemHolder {
    View itemView;
    ImageView cover;
    RoundCornerColorTextView titleView;
    TextView introView;
    RatingBar ratingBar;
    RoundCornerColorTextView badgeView;
    /**
     * Set by MasterAdapter.bindItem as page * page size + slot, and used on click to find the
     * master.
     */
    int index;
}
