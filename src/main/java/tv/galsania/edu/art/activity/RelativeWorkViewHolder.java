/*
 * Holds the view references of one related-work cell; RelativeWorkAdapter creates and fills it and
 * stores it as that cell's tag for reuse.
 */
package tv.galsania.edu.art.activity;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import tv.galsania.edu.art.widget.RoundCornerColorTextView;

final class RelativeWorkViewHolder {

    final RelativeWorkAdapter adapter;

    RelativeWorkViewHolder(RelativeWorkAdapter relativeworkadapter) {
        adapter = relativeworkadapter;
    }

    //圆角颜色TextView控件
    RoundCornerColorTextView colorTextView;
    ImageView icon;
    TextView title;
    RatingBar ratingBar;
}
