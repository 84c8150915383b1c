/*
 * Shows the balances passed in through the "jfk" intent extra and returns the one the user taps to
 * the caller. readIntentExtras stores the parcelled list, and BalanceAdapter shows one row per
 * entry with its money value. A tap finishes the screen with RESULT_OK and the row index under
 * "position".
 */
package tv.galsania.edu.art.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.impl.BasePayInfo;
import tv.galsania.edu.art.widget.TintImageView;

public class OrderSelectJfkActivity extends BaseListActivity {
    List<BasePayInfo.StructBean.BalanceBean> balances;

    @Override
    protected void initContentView() {
        setContentView(R.layout.layout_list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle(R.string.pay_choice_jifenjuan);
    }

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        // Stays null when the extra is absent; the adapter then reports no rows.
        balances = getIntent().getParcelableArrayListExtra("jfk");
    }

    @Override
    StructBase createStruct() {
        // No struct is supplied; the rows come only from balances.
        return null;
    }

    @Override
    RecyclerView.Adapter createAdapter() {
        return new BalanceAdapter();
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new TicketItemDecoration(this);
    }

    class BalanceAdapter extends RecyclerView.Adapter<BalanceViewHolder> {
        BalanceAdapter() {
            setHasStableIds(true);
        }

        @Override
        public long getItemId(int position) {
            // The id is simply the row index.
            return position;
        }

        @Override
        public BalanceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(BalanceViewHolder holder, int position) {
            bindHolder(holder, position);
        }

        public BalanceViewHolder createHolder(ViewGroup parent, int viewType) {
            return new BalanceViewHolder(LayoutInflater.from(OrderSelectJfkActivity.this).inflate(R.layout.item_order_select_jfj, parent, false));
        }

        public void bindHolder(BalanceViewHolder holder, int position) {
            // Only the money value is bound, and the position indexes balances directly because
            // this list has no footer row.
            holder.money.setText(balances.get(position).money);
        }

        @Override
        public int getItemCount() {
            return balances != null ? balances.size() : 0;
        }

    }

    class BalanceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TintImageView top;
        TextView title;
        TextView expire;
        TextView info;
        TextView money;
        TextView unit;
        ImageView check;

        public BalanceViewHolder(View itemView) {
            super(itemView);

            top = (TintImageView) itemView.findViewById(R.id.top);
            title = (TextView) itemView.findViewById(R.id.title);
            expire = (TextView) itemView.findViewById(R.id.expire);
            info = (TextView) itemView.findViewById(R.id.info);
            money = (TextView) itemView.findViewById(R.id.money);
            unit = (TextView) itemView.findViewById(R.id.unit);
            check = (ImageView) itemView.findViewById(R.id.check);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            Intent it = new Intent();
            // The result carries only the index into the list the caller passed in, not the
            // balance itself.
            it.putExtra("position", position);
            setResult(RESULT_OK, it);
            supportFinishAfterTransition();
        }
    }
}
