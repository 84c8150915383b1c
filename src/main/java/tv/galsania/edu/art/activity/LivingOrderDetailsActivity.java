/*
 * Shows the schedule items chosen for an order and sends them to payment. The list, the price
 * label and the crid all come from the starting intent. The pay button opens PayInfoActivity with
 * the crid and every item's csid. When that payment returns RESULT_OK, this screen passes
 * RESULT_OK back to its own caller and closes. The inner adapter reads the same orderList field,
 * so the list and the payment request always use the same items.
 */
package tv.galsania.edu.art.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.impl.StructGetschedule;

public class LivingOrderDetailsActivity extends BaseActivity implements View.OnClickListener {
    public static final int REQUEST_CODE_PAY = 11;
    RecyclerView recyclerView;
    /**
     * Set once in onCreate from the "info" extra; getItemCount treats a null list as empty.
     */
    ArrayList<StructGetschedule.ListBean> orderList;
    private Button payButton;
    private String price;
    private String crid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_living_order_details);
        setToolbarTitle(R.string.living_order_details);
        orderList = getIntent().getParcelableArrayListExtra("info");
        crid = getIntent().getStringExtra("crid");
        price = getIntent().getStringExtra("price");
        initViews();
    }

    private void initViews() {
        payButton = (Button) findViewById(R.id.pay);
        recyclerView = (RecyclerView) findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new OrderDetailsAdapter());
        // The price extra is put into the label exactly as received, without reformatting.
        payButton.setText("立即支付(" + price + ")");
        payButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, PayInfoActivity.class);
        intent.putExtra("crid", crid);
        ArrayList<String> csids = new ArrayList<>();
        // Collects each item's csid in list order; the payment screen gets a list the same length
        // as orderList.
        for (int i = 0; i < orderList.size(); i++) {
            csids.add(orderList.get(i).csid);
        }
        // The value 4 goes under the "type" key together with the crid and the csids.
        intent.putExtra("type", 4);
        intent.putStringArrayListExtra("csids", csids);
        startActivityForResult(intent, REQUEST_CODE_PAY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the pay request closes this screen; a cancelled or failed payment
        // leaves the order details open.
        if (REQUEST_CODE_PAY == requestCode && resultCode == RESULT_OK) {
            // Passes the success back to the activity that started this screen, so it can react to
            // the finished payment.
            setResult(RESULT_OK);
            supportFinishAfterTransition();
        }
    }

    class OrderDetailsAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates OrderItemViewHolder
            // instances.
            bindOrderItem((OrderItemViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createOrderItem(parent, viewType);
        }

        public OrderItemViewHolder createOrderItem(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.living_order_details_item, parent, false);
            OrderItemViewHolder holder = new OrderItemViewHolder(view);
            return holder;
        }

        public void bindOrderItem(OrderItemViewHolder holder, int position) {
            StructGetschedule.ListBean bean = orderList.get(position);
            holder.title.setText(bean.title);
            holder.time.setText(bean.startime);
            // Both prices are parsed as doubles, so a non-numeric value throws
            // NumberFormatException here. A discount is shown only when realprice is strictly
            // below price.
            if (Double.parseDouble(bean.realprice) < Double.parseDouble(bean.price)) {
                // Example: price "100" and realprice "80" give "100/￥80". The first span covers 0
                // to 4 ("100/"), and the second covers 4 to 7 ("￥80").
                String priceStr = bean.price + "/￥" + bean.realprice;
                SpannableString spannableString = new SpannableString(priceStr);
                spannableString.setSpan(new TextAppearanceSpan(LivingOrderDetailsActivity.this, R.style.style_price_pass), 0, bean.price.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new TextAppearanceSpan(LivingOrderDetailsActivity.this, R.style.style_price_real), bean.price.length() + 1, priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.priceText.setText(spannableString, TextView.BufferType.SPANNABLE);
            } else {
                // When there is no discount (equal or higher realprice), only the real price is
                // shown, fully in the real-price style.
                String priceStr = "￥" + bean.realprice;
                SpannableString spannableString = new SpannableString(priceStr);
                spannableString.setSpan(new TextAppearanceSpan(LivingOrderDetailsActivity.this, R.style.style_price_real), 0, priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.priceText.setText(spannableString, TextView.BufferType.SPANNABLE);
            }
        }


        @Override
        public int getItemCount() {
            return orderList == null ? 0 : orderList.size();
        }
    }

    /**
     * Caches the row's title, time and price views so binding does not search the layout again.
     */
    class OrderItemViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView time;
        TextView priceText;

        public OrderItemViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            time = (TextView) view.findViewById(R.id.time);
            priceText = (TextView) view.findViewById(R.id.price);
        }
    }
}
