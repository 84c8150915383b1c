/*
 * Shows the signed-in user's orders in a paged list, backed by one shared RequestMyOrder whose
 * response supplies both the order rows and the filter categories. The list model from
 * createListModel loads through that request and builds an OrderListAdapter, and each result also
 * rebinds the filter grid. Tapping the filter button drops down a three-column popup of
 * categories. Picking one stores its index, sets the request's filter from that category's state
 * and type, clears the expanded rows and refreshes the list. Each order row can expand a nested
 * list of its line items, and its pay button opens a payment or charge screen chosen by the
 * order's type.
 */
package yusi.ui.impl.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import yusi.R;
import yusi.network.base.ApiRequest;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestMyOrder;
import yusi.network.impl.RequestMyOrder.StructBean;
import yusi.network.impl.RequestMyOrder.StructBean.ListBean;
import yusi.network.impl.RequestMyOrder.StructBean.ListBean.List2Bean;
import yusi.network.impl.RequestMyOrder.StructBean.TypeBean;
import yusi.listmodel.ListModel;
import yusi.listmodel.NetworkListImpl;
import yusi.statistics.StatisticHelper;
import yusi.ui.base.BaseListActivity;
import yusi.ui.widget.ItemDecorations;
import media.util.LoginUtil;
import media.util.StringUtil;
import media.util.ViewBackgroundHelper;

/**
 * The adapters and view holders are inner classes that read the activity's fields directly, so
 * requestMyOrder, selectedFilterIndex and expandedPositions are shared by all of them.
 */
public class MineOrderNewActivity extends BaseListActivity {
    public static final int TYPE_DEFAULT = 1;
    public static final int TYPE_PAY_FROM_ORDER = 5;
    public static final int TYPE_GOODS_ORDER = 6;
    /**
     * Compared with an order's parsed type in the pay-button handler; a match opens ChargeActivity
     * with no extras.
     */
    public static final int TYPE_CHARGE = 100016;
    /**
     * An order of this type opens PayInfoActivity with type 7 and the goods id taken from type_id.
     */
    public static final int TYPE_GOODS = 101024;
    /**
     * Used as the starting filter index, so the first category is highlighted before any pick, and
     * as the empty-count test in getItemViewType.
     */
    private static final int UNUSED_ZERO = 0;
    @BindView(R.id.rootView)
    View rootView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.filter)
    ImageButton filterView;
    private PopupWindow filterPopup;
    private FilterAdapter filterAdapter;
    /**
     * View types for the loading footer and an order row, returned by getItemViewType and checked
     * in createOrderViewHolder and the OrderViewHolder constructor; the two values must differ.
     */
    private int loadingViewType = 1;
    private int itemViewType = 2;
    /**
     * Single request shared by the list model, both adapters and the click handlers;
     * getData().type holds the filter categories and its items hold the order rows.
     */
    RequestMyOrder requestMyOrder = new RequestMyOrder();
    /**
     * Grid position of the highlighted category; each bound tile compares its position with it to
     * pick its background and text color.
     */
    private int selectedFilterIndex = UNUSED_ZERO;
    /**
     * Holds adapter positions, not order ids, so it is cleared when the filter changes and the
     * list reloads with other orders.
     */
    private ArrayList<Integer> expandedPositions = new ArrayList<>();

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_mine_order;
    }

    @Override
    protected void initActionBar() {

    }

    @Override
    protected int getActionBarLayoutId() {
        return R.layout.actionbar_o2o_order;
    }

    /**
     * Built once. Its adapter reads the categories straight from requestMyOrder, so the grid is
     * empty until the first response arrives. Focusable and outside-touchable let a tap outside
     * the popup close it, and PopupWindow needs a background drawable for that on older platform
     * versions.
     */
    private void initFilterPopup() {
        View filterView = LayoutInflater.from(this).inflate(R.layout.order_filter_layout, null);
        RecyclerView filterList = (RecyclerView) filterView.findViewById(R.id.list_filter);
        filterList.setLayoutManager(new GridLayoutManager(this, 3));
        filterAdapter = new FilterAdapter();
        filterList.setAdapter(filterAdapter);
        filterPopup = new PopupWindow(filterView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        filterPopup.setOutsideTouchable(true);
        filterPopup.setTouchable(true);
        filterPopup.setFocusable(true);
        filterPopup.setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested ahead of super.onCreate because window features can only be requested before a
        // content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The bound toolbar becomes the action bar, with the up/home button shown and the default
        // title hidden.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // The popup and its adapter must exist before the filter button can call showFilterPopup.
        initFilterPopup();
        filterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("tag","xxxxx1");
                showFilterPopup();
            }
        });
    }

    /**
     * Anchors the popup below rootView and rebinds the grid, so the highlight matches
     * selectedFilterIndex and the latest categories.
     */
    private void showFilterPopup(){
        filterPopup.showAsDropDown(rootView);
        filterAdapter.notifyDataSetChanged();
    }

    @Override
    public ListModel createListModel() {
        // The shared request drives paging, and every result also rebinds the filter grid because
        // the categories come from the same response.
        return new NetworkListImpl() {
            @Override
            public ApiRequest createRequest() {
                return requestMyOrder;
            }

            @Override
            public RecyclerView.Adapter createAdapter() {
                return new OrderListAdapter();
            }

            @Override
            public void onResult(BaseRequest request, BaseRequest.ResultCode resultCode, String error) {
                // The base handling of the result runs first, then the category grid is rebound
                // against the new data.
                super.onResult(request, resultCode, error);
                Log.d("tag","xxxxx3"+resultCode);
                filterAdapter.notifyDataSetChanged();
            }
        };
    }

    /**
     * Grid of filter categories taken from requestMyOrder.getData().type.
     */
    class FilterAdapter extends RecyclerView.Adapter<FilterViewHolder> {

        @Override
        public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createFilterViewHolder(parent, viewType);
        }

        public FilterViewHolder createFilterViewHolder(ViewGroup parent, int viewType) {
            return new FilterViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.order_filter_layout_item, null));
        }

        @Override
        public void onBindViewHolder(FilterViewHolder holder, int position) {
            bindFilterItem(holder, position);

        }

        public void bindFilterItem(FilterViewHolder holder, int position) {
            // With selectedFilterIndex 0, the first tile gets the selected background and #01B6FB
            // text, and every other tile gets the plain background and black text.
            TypeBean typeBean = requestMyOrder.getData().type.get(position);
            holder.titleView.setText(typeBean.title);
            holder.titleView.setBackgroundResource(selectedFilterIndex == position ?
                    R.drawable.bg_order_filter_tem_sel : R.drawable.bg_order_filter_tem);
            holder.titleView.setTextColor(selectedFilterIndex == position ? Color.parseColor("#01B6FB") : Color.BLACK);
            Log.d("tag","xxxx10  "+requestMyOrder.getData().type.size());
        }

        @Override
        public int getItemCount() {
            // hasData guards the getData() read, so before any response the grid has zero tiles.
            if (requestMyOrder.hasData() == true) {
                return requestMyOrder.getData().type.size();
            } else {
                return 0;
            }
        }
    }

    class FilterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleView;

        public FilterViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv);
            titleView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Log.d("tag","xxxxx2");
            // Order matters. The index is saved and the popup closed, then the filter is set from
            // the tapped category's state and type. The expanded positions are dropped because
            // they refer to rows of the old result, and refresh reloads with the new filter.
            selectedFilterIndex=getAdapterPosition();
            filterPopup.dismiss();
            requestMyOrder.setFilter(requestMyOrder.getData().type.get(getAdapterPosition()).state, requestMyOrder.getData().type.get(getAdapterPosition()).type);
            Log.d("tag","xxxx4"+requestMyOrder.getData().type.get(getAdapterPosition()).type + "  " + requestMyOrder.getData().type.get(getAdapterPosition()).state);
            expandedPositions.clear();
            listModel.refresh();
        }
    }

    /**
     * Order rows plus an optional loading footer. Stable ids are the positions themselves, so an
     * id follows a position rather than an order.
     */
    class OrderListAdapter extends RecyclerView.Adapter<OrderViewHolder> {
        OrderListAdapter() {
            setHasStableIds(true);
        }

        @Override
        public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createOrderViewHolder(parent, viewType);
        }

        /**
         * getItemViewType only yields loadingViewType or itemViewType, so one of the two branches
         * is taken.
         */
        public OrderViewHolder createOrderViewHolder(ViewGroup parent, int viewType) {
            if (viewType == loadingViewType) {
                return new OrderViewHolder(LayoutInflater.from(MineOrderNewActivity.this).inflate(R.layout.item_loading, parent, false), viewType);
            } else if (viewType == itemViewType) {
                return new OrderViewHolder(LayoutInflater.from(MineOrderNewActivity.this).inflate(R.layout.item_mine_order_new, parent, false), viewType);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(OrderViewHolder holder, int position) {
            bindOrderItem(holder, position);
        }

        public void bindOrderItem(OrderViewHolder holder, int position) {
            // Footer rows are left unbound because their holder has no order views.
            if (getItemViewType(position) == itemViewType) {
                ListBean orderBean = (ListBean) requestMyOrder.items.get(position);
                holder.typeView.setText(orderBean.type_name);
                holder.timeView.setText(orderBean.time);
                // The count text, for example 共3件商品 for three line items, is set only when the
                // list exists.
                if (orderBean.list != null) {
                    holder.numberView.setText("共" + orderBean.list.size() + "件商品");
                }
                holder.totalPriceView.setText("总价 ￥ " + orderBean.total_price);
                holder.payButton.setEnabled(orderBean.is_need_pay);
                holder.payButton.setText(orderBean.states);
                // A fresh child adapter on each bind keeps the nested list on this order's items.
                // Visibility and icon rotation are restored from expandedPositions because the
                // holder may be recycled from another row.
                holder.childList.setAdapter(new ChildOrderAdapter(orderBean.list));
                holder.childList.setVisibility(expandedPositions.contains(position) ? View.VISIBLE : View.GONE);
                // Drops any fill-after rotation left by an earlier animation before the static
                // rotation is set.
                holder.expandIcon.clearAnimation();
                holder.rotateIcon(expandedPositions.contains(position));
            }
        }


        @Override
        public int getItemCount() {
            // A logged-out user sees an empty list whatever data is loaded.
            if (LoginUtil.isNotLoggedIn()) {
                return 0;
            }
            // For example, 10 loaded orders with pages remaining give 11 rows, with position 10 as
            // the footer; a finished load or 0 orders gives no footer.
            int count = requestMyOrder.getItemCount();
            Log.d("tag", "xxxx11  " + count);
            // one extra row for the loading footer while more pages remain
            return count + (requestMyOrder.isLoadFinished() || count == 0 ? 0 : 1);
        }

        @Override
        public int getItemViewType(int position) {
            // Must agree with getItemCount: the last position is the footer only when items exist
            // and loading is not finished.
            return requestMyOrder.getItemCount() != UNUSED_ZERO && !requestMyOrder.isLoadFinished() && position == getItemCount() - 1 ? loadingViewType : itemViewType;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    class OrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final static float DEFAULT_ROTATION = 0f;
        private final static float EXPANDED_ROTATION = 180f;
        TextView typeView;
        TextView timeView;
        ImageView expandIcon;
        TextView numberView;
        TextView totalPriceView;
        TextView payButton;
        RecyclerView childList;
        View expandLayout;
        private boolean expanded = false;

        public OrderViewHolder(View view, int viewType) {
            super(view);
            // Only order rows look up these views. A footer holder keeps them null and registers
            // no click listener, so onClick runs only for order rows.
            if (viewType == itemViewType) {
                expandLayout = view.findViewById(R.id.expan_layput);
                typeView = (TextView) view.findViewById(R.id.type);
                timeView = (TextView) view.findViewById(R.id.time);
                expandIcon = (ImageView) view.findViewById(R.id.iv_expand);
                numberView = (TextView) view.findViewById(R.id.number);
                totalPriceView = (TextView) view.findViewById(R.id.price);
                payButton = (TextView) view.findViewById(R.id.pay);
                childList = (RecyclerView) view.findViewById(R.id.list2);
                childList.setLayoutManager(new LinearLayoutManager(MineOrderNewActivity.this));
                childList.addItemDecoration(new ItemDecorations.SimpleDividerItemDecoration());
                // A tap on the row toggles expansion, while a tap on the pay button is told apart
                // in onClick by comparing v with payButton.
                view.setOnClickListener(this);
                payButton.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            final int position=getAdapterPosition();
            // A tap during a data change can pass NO_POSITION (-1); it is ignored.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            ListBean orderBean = (ListBean) requestMyOrder.getItem(position);
            if (v == payButton) {
                // Routes on the order's type parsed as an integer. Types 0, 1 and 5 open
                // PayInfoActivity with type extras 1, 2 and 4, the order id and buy_from. Type 6,
                // TYPE_CHARGE and TYPE_GOODS are handled below, and any other value does nothing.
                if (Integer.valueOf(orderBean.type) == 0) {
                    Intent vipIntent = new Intent(MineOrderNewActivity.this, PayInfoActivity.class);
                    vipIntent.putExtra("type", 1);
                    vipIntent.putExtra("order_id", String.valueOf(orderBean.oid));
                    vipIntent.putExtra("tvid", String.valueOf(orderBean.tvid));
                    vipIntent.putExtra("goods_id", String.valueOf(orderBean.type_id));
                    vipIntent.putExtra("buy_from", StatisticHelper.BuySource.FromOrder.ordinal());
                    startActivity(vipIntent);
                } else if (Integer.valueOf(orderBean.type) == 1) {
                    Intent vipIntent = new Intent(MineOrderNewActivity.this, PayInfoActivity.class);
                    vipIntent.putExtra("type", 2);
                    vipIntent.putExtra("order_id", String.valueOf(orderBean.oid));
                    vipIntent.putExtra("vip", String.valueOf(orderBean.type_id));
                    vipIntent.putExtra("buy_from", StatisticHelper.BuySource.FromOrder.ordinal());
                    startActivity(vipIntent);

                } else if (Integer.valueOf(orderBean.type) == 5) {
                    Intent classroomIntent = new Intent(MineOrderNewActivity.this, PayInfoActivity.class);
                    classroomIntent.putExtra("crid", orderBean.type_id + "");
                    classroomIntent.putExtra("type", 4);
                    classroomIntent.putStringArrayListExtra("csids", orderBean.csids);
                    classroomIntent.putExtra("order_id", String.valueOf(orderBean.oid));
                    classroomIntent.putExtra("buy_from", StatisticHelper.BuySource.FromOrder.ordinal());
                    Log.d("tag","xxxx4  "+orderBean.oid+"  "+orderBean.tvid + "  " + orderBean.type_id+"  "+StatisticHelper.BuySource.FromOrder.ordinal());
                    startActivity(classroomIntent);

                }else if(Integer.valueOf(orderBean.type)==6){
                    Intent intentGoodsOrder=new Intent(MineOrderNewActivity.this,PayInfoActivity.class);
                    intentGoodsOrder.putExtra("type",6);
                    // This branch passes lid, sid and eid, and unlike types 0, 1 and 5 it sends no
                    // order_id or buy_from.
                    intentGoodsOrder.putExtra("lid",orderBean.lid);
                    intentGoodsOrder.putExtra("sid",orderBean.sid);
                    intentGoodsOrder.putExtra("eid",orderBean.eid);
                    startActivity(intentGoodsOrder);
                }else if (Integer.valueOf(orderBean.type)==TYPE_CHARGE){
                    Intent chargeIntent=new Intent(MineOrderNewActivity.this,ChargeActivity.class);
                    startActivity(chargeIntent);
                }else if(Integer.valueOf(orderBean.type)==TYPE_GOODS){
                    Intent goodsIntent=new Intent(MineOrderNewActivity.this,PayInfoActivity.class);
                    goodsIntent.putExtra("type",7);
                    goodsIntent.putExtra("goods_id",""+orderBean.type_id);
                    startActivity(goodsIntent);
                }
            } else {
                // The tapped row is attached and visible, so isShown reflects the new child-list
                // visibility. The position is recorded or removed so that bindOrderItem restores
                // the state after recycling.
                childList.setVisibility(childList.isShown() ? View.GONE : View.VISIBLE);
                if(childList.isShown()) {
                    expandedPositions.add(getAdapterPosition());
                    setExpandedState(true);
                }else{
                    if(expandedPositions.contains(getAdapterPosition())){
                        // Cast to Integer so that remove drops the matching value rather than the
                        // element at that index.
                        expandedPositions.remove((Integer)getAdapterPosition());
                    }
                    setExpandedState(false);
                }
                animateIcon(childList.isShown());
            }

        }

        /**
         * The animation's angles add to the view's rotation. With expanded true, the icon rests at
         * 180 and the -180-to-0 animation shows it turning from 0 to 180.
         */
        private void setExpandedState(boolean expanded) {
            this.rotateIcon(expanded);
            this.animateIcon(!expanded);
        }

        public void rotateIcon(boolean expnd) {
            // View.setRotation exists only from HONEYCOMB on, so older versions leave the icon
            // unrotated.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                if (expnd) {
                    expandIcon.setRotation(EXPANDED_ROTATION);
                } else {
                    expandIcon.setRotation(DEFAULT_ROTATION);
                }
            }
        }

        public void animateIcon(boolean expnd) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                RotateAnimation rotate;
                if (expnd) {
                    rotate =
                            new RotateAnimation(EXPANDED_ROTATION, DEFAULT_ROTATION, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                } else {
                    rotate =
                            new RotateAnimation(-EXPANDED_ROTATION, DEFAULT_ROTATION, RotateAnimation.RELATIVE_TO_SELF,
                                    0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                }
                // Runs for 200 ms around the icon's center. Fill-after keeps the end angle drawn
                // until clearAnimation is called, which bindOrderItem does on rebind.
                rotate.setDuration(200);
                rotate.setFillAfter(true);
                expandIcon.startAnimation(rotate);
            }
        }
    }

    /**
     * Shows the line items handed in by bindOrderItem; a null list gives zero rows.
     */
    class ChildOrderAdapter extends RecyclerView.Adapter<ChildOrderViewHolder> {
        List<List2Bean> items;

        public ChildOrderAdapter(List<List2Bean> items) {
            this.items = items;
        }

        @Override
        public ChildOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createChildViewHolder(parent, viewType);
        }

        public ChildOrderViewHolder createChildViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(MineOrderNewActivity.this).inflate(R.layout.item_mine_order_new_child, parent, false);
            return new ChildOrderViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ChildOrderViewHolder holder, int position) {
            bindChildItem(holder, position);
        }

        public void bindChildItem(ChildOrderViewHolder holder, int position) {
            List2Bean bean = items.get(position);
            holder.descView.setText(bean.desc);
            // The title is shortened by StringUtil.truncate with a limit of 15.
            holder.titleView.setText(StringUtil.truncate(bean.title, 15));
            holder.priceView.setText("￥ " + bean.price);
            // A null or empty button title hides the state label. Otherwise btn_color is used as
            // both fill and stroke, so it must be a hex color without its leading '#';
            // Color.parseColor throws IllegalArgumentException on a malformed value.
            if (TextUtils.isEmpty(bean.btn_title)) {
                holder.stateView.setVisibility(View.GONE);
            } else {
                int color = Color.parseColor("#" + bean.btn_color);
                int padding3 = getResources().getDimensionPixelOffset(R.dimen.space_3dp);
                int padding5 = getResources().getDimensionPixelOffset(R.dimen.space_5dp);
                new ViewBackgroundHelper.ViewBackgroundBuilder()
                        .setRadius(MineOrderNewActivity.this.getResources().getDimensionPixelSize(R.dimen.gap_small))
                        .setFillColor(ColorStateList.valueOf(color))
                        .setStrokeColor(ColorStateList.valueOf(color))
                        .setPaddings(padding5, padding3, padding5, padding3)
                        .applyTo(holder.stateView);
                holder.stateView.setVisibility(View.VISIBLE);
                holder.stateView.setText(bean.btn_title);
            }
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }
    }

    class ChildOrderViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView descView;
        TextView stateView;
        TextView priceView;

        public ChildOrderViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.title);
            descView = (TextView) view.findViewById(R.id.desc);
            stateView = (TextView) view.findViewById(R.id.live_state);
            priceView = (TextView) view.findViewById(R.id.price);
        }
    }
}
