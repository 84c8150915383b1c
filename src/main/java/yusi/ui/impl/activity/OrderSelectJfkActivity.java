/*
 * Lets the user pick one balance entry from a list passed in the launching intent and returns the
 * chosen position. The list model serves that list as its items and builds the adapter and spacing
 * decoration. Each row shows only the entry's money. Tapping a row finishes the activity with
 * RESULT_OK and the row's adapter position under "position".
 */
package yusi.ui.impl.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import yusi.R;
import yusi.listmodel.ListDataImpl;
import yusi.listmodel.ListModel;
import yusi.network.impl.BasePayInfo;
import yusi.ui.base.BaseListActivity;
import yusi.ui.widget.TintImageView;

public class OrderSelectJfkActivity extends BaseListActivity {

    /**
     * Read from the "jfk" extra, may be null; the adapter then reports zero rows.
     */
    List<BasePayInfo.StructBean.BalanceBean> balances;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Filled before super.onCreate so the list is set if the base setup asks the model for
        // items.
        balances = getIntent().getParcelableArrayListExtra("jfk");
        super.onCreate(savedInstanceState);
        setTitleRes(R.string.pay_choice_jifenjuan);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.layout_list;
    }

    @Override
    public ListModel createListModel() {
        return new ListDataImpl() {
            @Override
            protected List getItems() {
                return balances;
            }

            @Override
            public RecyclerView.Adapter createAdapter() {
                return new BalanceAdapter();
            }

            @Override
            public RecyclerView.ItemDecoration createItemDecoration() {
                return new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        int space = getResources().getDimensionPixelSize(R.dimen.gap_normal);
                        // Every row gets space on the left, top and right, and only the last one
                        // also gets bottom space, so rows are one gap apart. With three rows,
                        // positions 0 and 1 get bottom 0 and position 2 (count 3 equals 2 + 1)
                        // gets the full space.
                        if (parent.getAdapter().getItemCount() == parent.getChildAdapterPosition(view) + 1) {
                            outRect.set(space, space, space, space);
                        } else {
                            outRect.set(space, space, space, 0);
                        }
                    }
                };
            }
        };
    }

    class BalanceAdapter extends RecyclerView.Adapter<BalanceViewHolder> {

        BalanceAdapter() {
            super();
            // IDs are plain positions, which is stable only while the passed list is not changed.
            setHasStableIds(true);
        }

        @Override
        public BalanceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(OrderSelectJfkActivity.this).inflate(R.layout.item_order_select_jfj, parent, false);
            return new BalanceViewHolder(v);
        }

        @Override
        public void onBindViewHolder(BalanceViewHolder holder, int position) {
            BasePayInfo.StructBean.BalanceBean bean = balances.get(position);
            holder.moneyView.setText(bean.money);
        }

        @Override
        public int getItemCount() {
            return balances != null ? balances.size() : 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    class BalanceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TintImageView topIcon;
        TextView titleView;
        TextView expireView;
        TextView infoView;
        TextView moneyView;
        TextView unitView;
        ImageView checkView;

        public BalanceViewHolder(View itemView) {
            super(itemView);
            this.topIcon = (TintImageView) itemView.findViewById(R.id.top);
            this.titleView = (TextView) itemView.findViewById(R.id.title);
            this.expireView = (TextView) itemView.findViewById(R.id.expire);
            this.infoView = (TextView) itemView.findViewById(R.id.info);
            this.moneyView = (TextView) itemView.findViewById(R.id.money);
            this.unitView = (TextView) itemView.findViewById(R.id.unit);
            this.checkView = (ImageView) itemView.findViewById(R.id.check);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View p) {
            // The caller receives the adapter position, so it must index the same list it passed
            // in.
            int position = getAdapterPosition();
            Intent data = new Intent();
            data.putExtra("position", position);
            setResult(RESULT_OK, data);
            supportFinishAfterTransition();
        }
    }
}
