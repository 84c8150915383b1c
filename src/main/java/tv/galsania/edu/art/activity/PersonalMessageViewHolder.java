/*
 * Caches a notice row's views so a recycled row can be rebound without searching its layout again.
 */
package tv.galsania.edu.art.activity;

import android.view.View;
import android.widget.TextView;

final class PersonalMessageViewHolder {
  View dividerBottom;
  View dividerTop;
  TextView contentView;
  TextView timeView;
  TextView titleView;
  final PersonalMessageActivity activity;

  PersonalMessageViewHolder(PersonalMessageActivity activity) {
    this.activity = activity;
  }
}
