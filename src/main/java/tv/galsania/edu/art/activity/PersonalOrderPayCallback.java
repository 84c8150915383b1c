/*
 * Applies a payment result to the order the activity marked as pending. The order map gets the
 * server's status code and description, and the list redraws. Status code 4 adds a success toast,
 * and a repay analytics event carries the price in cents. Dismissing the dialog does nothing.
 */
package tv.galsania.edu.art.activity;

import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.dialog.PayCallback;
import tv.galsania.edu.art.struct.impl.StructQueryOrder;

final class PersonalOrderPayCallback implements PayCallback {
  final PersonalOrderActivity activity;

  PersonalOrderPayCallback(PersonalOrderActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onDismissed() {
  }

  @Override
  public final void onPaid(StructQueryOrder struct) {
    Map<String, String> order = (Map<String, String>) activity.orders.getItem(activity.pendingPosition);

    // If no order is found at pendingPosition, everything is skipped, including the analytics
    // event.
    if (order != null) {
      order.put("order_statuscode", struct.mBean.data.order_status);
      order.put("order_status", struct.mBean.data.order_desc);
      activity.updateLoadingState();

      if (Integer.valueOf(order.get("order_statuscode")).intValue() == 4) {
        Toast.makeText(activity, R.string.prompt_pay_successful, Toast.LENGTH_LONG).show();
      }

      // The price in yuan is sent in cents: "12.5" gives 1250. The value is rounded to the nearest cent.
      int fee = (int) Math.round(Double.valueOf(order.get("order_price")) * 100.0);
      HashMap<String, String> map = new HashMap<>();
      map.put("Course Id", order.get("tvid"));
      map.put("Course Name", order.get("tvname"));
      com.umeng.analytics.MobclickAgent.onEventValue(activity, "RepaySuccess", map, fee);
    }
  }
}
