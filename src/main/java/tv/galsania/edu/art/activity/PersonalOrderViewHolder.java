/*
 * Caches an order row's views and the row index last bound to it; the click listener passes that
 * index to the pay dialog.
 */
package tv.galsania.edu.art.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class PersonalOrderViewHolder {
  View dividerBottom;
  View dividerTop;
  TextView orderIdView;
  TextView createTimeView;
  TextView titleView;
  TextView priceView;
  TextView statusView;
  ImageView coverImage;
  Button payButton;
  int position;
  final PersonalOrderActivity activity;

  PersonalOrderViewHolder(PersonalOrderActivity activity) {
    this.activity = activity;
  }
}
