/*
 * List adapter for the orders screen. Each row shows one order map from the activity's orders
 * list: id, creation time, title, price, status text, cover and a pay button. New rows get the
 * shared click and focus listeners. The row index saved on the holder lets the click listener open
 * the pay dialog for that order.
 */
package tv.galsania.edu.art.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.util.AppSettings;
import tv.galsania.edu.art.util.ImageLoaderUtil;

final class PersonalOrderAdapter extends BaseAdapter {
  private View.OnClickListener clickListener =
      new PersonalOrderClickListener(this);
  private View.OnFocusChangeListener focusListener =
      new PersonalOrderFocusListener(this);
  final PersonalOrderActivity activity;

  private PersonalOrderAdapter(PersonalOrderActivity activity) {
    this.activity = activity;
  }

  // Entry point used by the owning activity; the byte argument is ignored.
  PersonalOrderAdapter(PersonalOrderActivity activity, byte unused) {
    this(activity);
  }

  @Override
  public final int getCount() {
    return activity.orders.getCurrentTotalCount();
  }

  @Override
  public final Object getItem(int position) {
    return activity.orders.getItem(position);
  }

  @Override
  public final long getItemId(int position) {
    return position;
  }

  @Override
  public final View getView(int position, View view, ViewGroup parent) {
    PersonalOrderViewHolder viewHolder;
    Map<String, String> order;

    if (view == null) {
      viewHolder = new PersonalOrderViewHolder(activity);
      view = LayoutInflater.from(activity).inflate(
          R.layout.personal_order_list_item, parent, false);
      viewHolder.orderIdView = (TextView) view.findViewById(R.id.text_order_id);
      viewHolder.createTimeView =
          (TextView) view.findViewById(R.id.text_message_time);
      viewHolder.coverImage = (ImageView) view.findViewById(R.id.list_item_cover);
      viewHolder.titleView = (TextView) view.findViewById(R.id.list_item_title);
      viewHolder.statusView =
          (TextView) view.findViewById(R.id.text_order_status);
      viewHolder.priceView = (TextView) view.findViewById(R.id.text_order_price);
      viewHolder.payButton = (Button) view.findViewById(R.id.bt_text);
      viewHolder.dividerTop = view.findViewById(R.id.list_divider_top);
      viewHolder.dividerBottom = view.findViewById(R.id.list_divider_bottom);
      // Skin type 2 gives the blue button background, and any other value gives lawn green. This
      // is set only when a row is created, so existing rows keep their old background.
      int skin = AppSettings.getInstance().getSkinType();
      viewHolder.payButton.setBackgroundResource(skin == 2 ? R.drawable.common_button_focus_blue
              : R.drawable.common_button_focus_lawn_green);
      view.setTag(viewHolder);
      view.setOnClickListener(clickListener);
      view.setOnFocusChangeListener(focusListener);
    } else {
      viewHolder = (PersonalOrderViewHolder) view.getTag();
    }

    order = (Map<String, String>) getItem(position);
    // Each label is the localized prefix followed by the map value; a missing key appends the text
    // "null".
    viewHolder.orderIdView.setText(new StringBuilder(String.valueOf(activity.getString(R.string.order_serial_number))).append(order.get("order_id")).toString());
    viewHolder.createTimeView.setText(new StringBuilder(String.valueOf(activity.getString(R.string.order_create_time))).append(order.get("order_creatime")).toString());
    viewHolder.titleView.setText(order.get("tvname"));
    viewHolder.priceView.setText(new StringBuilder(String.valueOf(activity.getString(R.string.order_price))).append(order.get("order_price")).toString());
    viewHolder.statusView.setText(order.get("order_status"));
    ImageLoaderUtil.displayImage(viewHolder.coverImage, order.get("picture"), 0);
    // Integer.valueOf throws NumberFormatException unless order_statuscode is a decimal string,
    // including when the key is missing. The pay button shows only for codes 1 and 2.
    int state = Integer.valueOf(order.get("order_statuscode"));
    viewHolder.payButton
        .setVisibility((state == 2 || state == 1) ? View.VISIBLE : View.INVISIBLE);
    // Stored on every bind because a recycled row can change position; the click listener reads
    // it.
    viewHolder.position = position;
    return view;
  }
}
