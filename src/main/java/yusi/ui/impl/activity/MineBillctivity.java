/*
 * Shows the signed-in user's bill list, loaded through a RequestMyBill wrapped in a
 * NetworkListImpl list model, plus a popup grid of bill types for filtering. One shared
 * billRequest feeds all three parts: the list model fetches pages into it, BillListAdapter reads
 * its items, and FilterAdapter reads its type_list. Tapping the title shows the popup, and
 * choosing a type sets the request type and refreshes the list. After each successful load the
 * filter grid is redrawn, because its types come from the same response.
 */
package yusi.ui.impl.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBar.LayoutParams;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import yusi.R;
import yusi.listmodel.ListModel;
import yusi.listmodel.NetworkListImpl;
import yusi.network.base.ApiRequest;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestMyBill;
import yusi.ui.base.BaseListActivity;
import media.util.ImageLoader;
import media.util.LoginUtil;

public class MineBillctivity extends BaseListActivity implements View.OnClickListener {

    @BindView(R.id.rootView)
    View rootView;
    View titleView2;
    /**
     * View type codes; getItemViewType only ever returns one of these two.
     */
    private int loadingType = 1;
    private int itemType = 2;
    RequestMyBill billRequest = new RequestMyBill();
    private PopupWindow filterPopup;
    private FilterAdapter filterAdapter;
    /**
     * Index in type_list of the highlighted filter; it starts at the first type.
     */
    private int selectedFilter = 0;


    @Override
    protected void initActionBar() {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowCustomEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowTitleEnabled(false);

            // titleView2 is the tappable title area; it stays null when there is no action bar,
            // and onCreate's click registration would then throw.
            titleView2 = getLayoutInflater().inflate(R.layout.activity_bill_title_right, null);
            titleView = (TextView) titleView2.findViewById(R.id.actionbar_title);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // CENTER sets both axes; clearing the horizontal bits first keeps the params' existing
            // vertical gravity alongside it.
            layoutParams.gravity = Gravity.CENTER | (layoutParams.gravity & ~Gravity.HORIZONTAL_GRAVITY_MASK);

            getSupportActionBar().setCustomView(titleView2, layoutParams);
        }
    }

    private void initFilterPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.order_filter_layout, null);
        RecyclerView rvFilter = (RecyclerView) view.findViewById(R.id.list_filter);
        // Filter types are laid out three per row.
        rvFilter.setLayoutManager(new GridLayoutManager(this, 3));
        filterAdapter = new FilterAdapter();
        rvFilter.setAdapter(filterAdapter);

        filterPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        filterPopup.setOutsideTouchable(true);
        filterPopup.setTouchable(true);
        filterPopup.setFocusable(true);
        // The popup is focusable and touchable outside with a translucent black background
        // drawable set, so taps outside it or the back key can close it.
        filterPopup.setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleRes(R.string.mine_bill);
        // The popup must exist before the title is clickable, since onClick shows it straight
        // away.
        initFilterPopup();
        titleView2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        showFilterPopup();
    }

    private void showFilterPopup() {
        filterPopup.showAsDropDown(rootView);
        // Rebinding the grid redraws the highlight for the current selectedFilter.
        filterAdapter.notifyDataSetChanged();
    }

    @Override
    public ListModel createListModel() {
        return new NetworkListImpl() {

            @Override
            public ApiRequest createRequest() {
                return billRequest;
            }

            @Override
            public RecyclerView.Adapter createAdapter() {
                return new BillListAdapter();
            }

            @Override
            public void onResult(BaseRequest request, BaseRequest.ResultCode code, String reason) {
                super.onResult(request, code, reason);
                if (BaseRequest.ResultCode.Success == code) {
                    // A successful load can bring a new type_list, so the filter grid is rebound.
                    filterAdapter.notifyDataSetChanged();
                }
            }
        };
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_mine_bill;
    }

    @Override
    protected int getActionBarLayoutId() {
        return R.layout.actionbar_o2o_order;
    }

    class BillListAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindBillViewHolder((BillViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createBillViewHolder(parent, viewType);
        }

        public BillViewHolder createBillViewHolder(ViewGroup parent, int viewType) {
            BillViewHolder holder = null;
            if (viewType == loadingType) {
                holder = new BillViewHolder(LayoutInflater.from(MineBillctivity.this).inflate(R.layout.item_loading, parent, false), viewType);
            } else if (viewType == itemType) {
                holder = new BillViewHolder(LayoutInflater.from(MineBillctivity.this).inflate(R.layout.item_mine_bill_new_child, parent, false), viewType);
            }

            return holder;
        }

        public void bindBillViewHolder(BillViewHolder holder, int position) {
            // Only bill rows are filled; the loading footer has no bound data.
            int viewType = getItemViewType(position);

            if (viewType == itemType) {
                RequestMyBill.StructBean.ItemBean bean = (RequestMyBill.StructBean.ItemBean) billRequest.items.get(position);
                holder.timeView.setText(bean.creatime_month);
                // Positive amounts get a leading plus sign; 25 shows "+25", while -25 and 0 show
                // "-25" and "0".
                holder.moneyView.setText(bean.money > 0 ? "+" + bean.money : bean.money + "");
                holder.descView.setText(bean.intro);
                holder.stateView.setText(bean.status_title);
                ImageLoader.with(MineBillctivity.this).load(bean.pictrue).into(holder.iconView);

            }
        }

        @Override
        public int getItemCount() {
            // Signed-out users see an empty list whatever the request holds.
            if (LoginUtil.isNotLoggedIn()) {
                return 0;
            } else {
                int count = billRequest.getItemCount();
                // one extra row for the loading footer while more pages remain
                return count + ((billRequest.isLoadFinished() || count == 0) ? 0 : 1);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Only the last row, while items exist and more pages remain, is the loading footer.
            // With 10 items and loading unfinished, getItemCount is 11 and position 10 is
            // loadingType.
            return ((billRequest.getItemCount() == 0 || billRequest.isLoadFinished() || position != getItemCount() - 1) ? itemType : loadingType);
        }
    }

    class BillViewHolder extends RecyclerView.ViewHolder {
        TextView timeView, moneyView, descView, stateView;
        ImageView iconView;

        public BillViewHolder(View itemView, int viewType) {
            super(itemView);

            // Views are looked up only for bill rows, so a loading holder keeps them null, which
            // is fine because bindBillViewHolder skips it.
            if (viewType == itemType) {
                timeView = (TextView) itemView.findViewById(R.id.time);
                moneyView = (TextView) itemView.findViewById(R.id.money);
                descView = (TextView) itemView.findViewById(R.id.desc);
                stateView = (TextView) itemView.findViewById(R.id.state);
                iconView = (ImageView) itemView.findViewById(R.id.round_iv);
            }
        }
    }

    class FilterAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindFilterViewHolder((FilterViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createFilterViewHolder(parent, viewType);
        }

        public FilterViewHolder createFilterViewHolder(ViewGroup parent, int viewType) {
            return new FilterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bill_filter_layout_item, null));
        }

        public void bindFilterViewHolder(FilterViewHolder holder, int position) {
            RequestMyBill.StructBean.TypeBean bean = billRequest.getData().type_list.get(position);
            holder.labelView.setText(bean.title);
            // The selected type gets the filled background and white text; the others get the
            // plain background and blue text.
            holder.labelView.setBackgroundResource(selectedFilter == position ? R.drawable.bg_bill_filter_tem_sel : R.drawable.bg_bill_filter_tem);
            holder.labelView.setTextColor(Color.parseColor(selectedFilter == position ? "#ffffff" : "#01b6fb"));
        }

        @Override
        public int getItemCount() {
            // The grid is empty until the first response has arrived.
            return billRequest.hasData() ? billRequest.getData().type_list.size() : 0;
        }
    }

    class FilterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView labelView;

        public FilterViewHolder(View itemView) {
            super(itemView);
            labelView = (TextView) itemView.findViewById(R.id.tv);
            labelView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            selectedFilter = getAdapterPosition();
            filterPopup.dismiss();
            // The type is set before refresh so the reload fetches only bills of the chosen type.
            billRequest.setType(billRequest.getData().type_list.get(getAdapterPosition()).typeid);
            // listModel is the inherited list model; refreshing it reloads the list, and a
            // successful result then redraws this grid.
            listModel.refresh();
        }
    }
}
