/*
 * Holds the views of one grid cell, found once in WorkGridAdapter.bindHolder, and the absolute
 * work-list index that bindItem stores and onItemClick reads.
 */
package tv.galsania.edu.art.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import tv.galsania.edu.art.widget.ItemHolder;
import tv.galsania.edu.art.widget.RoundCornerColorTextView;

final class WorkGridHolder extends ItemHolder {
		View itemView;
        ImageView pictureView;
        RoundCornerColorTextView nameView;
        TextView dateView;
        RatingBar ratingBar;
        RoundCornerColorTextView colorView;
		ImageView badgeView;
		int position;
	}
