/*
 * Lists income or expense records, chosen by the "action" extra (1 or 2), which sets both the
 * title and the request URL. A filter popup offers options taken from the type list in the same
 * request's data. The list model wraps one shared RequestIncomeList. Its adapter counts the
 * request's items plus a trailing loading row while more pages remain, and shows a group header
 * above each record whose type differs from the previous one. Choosing a filter clears the
 * request, sets the chosen type, reloads and notifies the list model.
 */
package yusi.ui.impl.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import yusi.R;
import yusi.listmodel.ListModel;
import yusi.listmodel.NetworkListImpl;
import yusi.network.base.ApiRequest;
import yusi.network.impl.RequestIncomeList;
import yusi.ui.base.BaseListActivity;

public class IncomeActivity extends BaseListActivity {
    /**
     * One request instance feeds the record list, the filter options and the filter clicks, so
     * each of them reads the same items and data.
     */
    RequestIncomeList incomeRequest = new RequestIncomeList();
    private PopupWindow filterPopup;
    @BindView(R.id.rootView)
    View rootView;
    private FilterAdapter filterAdapter;
    /**
     * Index into the data's type list. It starts at 0, so the first option is highlighted before
     * any choice is made.
     */
    private int selectedFilter =0;
    /**
     * 1 means income and 2 means expense. Any other value leaves the title unset and sets no URL
     * in createRequest.
     */
    private int actionType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionType = getIntent().getIntExtra("action", 1);
        switch (actionType){
            case 1:
                setTitleText("收入");
                break;
            case 2:
                setTitleText("支出");
                break;
        }

        initFilterPopup();
    }

    private void initFilterPopup() {
        View filterView = LayoutInflater.from(this).inflate(R.layout.order_filter_layout, null);
        RecyclerView listFilter  = (RecyclerView) filterView.findViewById(R.id.list_filter);
        listFilter.setLayoutManager(new GridLayoutManager(this, 3));
        filterAdapter = new FilterAdapter();
        listFilter.setAdapter(filterAdapter);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. Being focusable and
        // outside-touchable with a background lets a tap outside dismiss the popup.
        filterPopup = new PopupWindow(filterView, -1, -2);
        filterPopup.setOutsideTouchable(true);
        filterPopup.setTouchable(true);
        filterPopup.setFocusable(true);
        filterPopup.setBackgroundDrawable(new ColorDrawable(0xb0000000));    //设置背景色，0xb0000000
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_shaixuan, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The filter item opens the popup, and the result of super is still returned.
        if (item.getItemId() == R.id.item_filter) {
            showFilterPopup();
        }
        return super.onOptionsItemSelected(item);
    }

    private void showFilterPopup() {
        filterPopup.showAsDropDown(rootView);
        // Refreshing after showing lets the highlight and the option list match the current
        // selectedFilter and request data.
        filterAdapter.notifyDataSetChanged();
    }

    @Override
    public ListModel createListModel() {
        return new NetworkListImpl() {
            class IncomeItemHolder extends RecyclerView.ViewHolder {

                RelativeLayout headerLayout;
                TextView groupTitle;
                TextView timeText;
                TextView priceText;
                TextView infoText;

                /**
                 * Views are looked up only for type 11. Loading-row holders keep null fields, and
                 * bindItemHolder uses those fields only for type 11.
                 */
                public IncomeItemHolder(View itemView, int action) {
                    super(itemView);
                    if (action == 11) {
                        headerLayout = (RelativeLayout) itemView.findViewById(R.id.r1);
                        groupTitle = (TextView) itemView.findViewById(R.id.total_time);
                        timeText = (TextView) itemView.findViewById(R.id.time);
                        priceText = (TextView) itemView.findViewById(R.id.income);
                        infoText = (TextView) itemView.findViewById(R.id.info);
                    }
                }
            }

            @Override
            public ApiRequest createRequest() {
                // The action extra is read again each time a request is created, and the shared
                // request's URL is set from it.
                actionType = getIntent().getIntExtra("action", 1);
                switch (actionType){
                    case 1:
                        incomeRequest.setUrl("http://edu.example/?urlparam=mobile4000/my/income");
                        break;
                    case 2:
                        incomeRequest.setUrl("http://edu.example/?urlparam=mobile4000/my/pay");
                        break;
                }

                return incomeRequest;
            }

            @Override
            public RecyclerView.Adapter createAdapter() {
                return new IncomeListAdapter();
            }

            class IncomeListAdapter extends NetworkAdapter {
                IncomeListAdapter(){
                    setHasStableIds(true);
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    bindItemHolder((IncomeItemHolder)holder, position);
                }

                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return createItemHolder(parent, viewType);
                }

                public IncomeItemHolder createItemHolder(ViewGroup parent, int viewType) {
                    IncomeItemHolder holder;
                    // Type 10 inflates the loading row and 11 the record row; any other type gives
                    // a null holder.
                    if (viewType == 10)
                        holder = new IncomeItemHolder(LayoutInflater.from(IncomeActivity.this).inflate(
                                R.layout.item_loading, parent, false), viewType);
                    else if (viewType == 11)
                        holder = new IncomeItemHolder(LayoutInflater.from(IncomeActivity.this).inflate(
                                R.layout.item_income_mode, parent, false), viewType);
                    else
                        holder = null;
                    return holder;
                }

                public void bindItemHolder(IncomeItemHolder holder, int position) {
                    if (getItemViewType(position) == 11) {
                        // The position is used directly as an index into the items, because the
                        // loading row, when present, is always the last row.
                        RequestIncomeList.StructBean.DataBean mode = (RequestIncomeList.StructBean.DataBean) incomeRequest.items.get(position);
                        if (isFirstOfGroup(position, incomeRequest))
                        {
                            holder.headerLayout.setVisibility(View.VISIBLE);
                            holder.groupTitle.setText(mode.type);
                        } else {
                            holder.headerLayout.setVisibility(View.GONE);
                        }
                        holder.timeText.setText(mode.paytime);
                        holder.priceText.setText(mode.price);
                        holder.infoText.setText(mode.info);
                    }
                }

                @Override
                public int getItemViewType(int position) {
                    // For example, 20 items with more pages to load give a count of 21. Position
                    // 20 is the loading type 10 and positions 0 to 19 are type 11. When the list
                    // is empty or loading has finished there is no loading row.
                    if (incomeRequest.getItemCount() != 0 && !incomeRequest.isLoadFinished() && position == getItemCount() - 1)
                        return 10;
                    else {
                        return 11;
                    }
                }

                @Override
                public int getItemCount() {
                    int itemCount = incomeRequest.getItemCount();
                    if (itemCount == 0 || incomeRequest.isLoadFinished()) {
                        return itemCount;
                    } else {
                        return itemCount + 1;
                    }
                }

                @Override
                public long getItemId(int position) {
                    // Ids equal positions, so each id follows a position rather than a record.
                    return (long) position;
                }
            }
        };
    }

    private boolean isFirstOfGroup(int position, RequestIncomeList apiRequest) {
        // Position 0 always starts a group. Later positions compare their type with the previous
        // item's, so types A, A, B get headers at 0 and 2.
        if (position == 0) {
            return true;
        } else {
            return !((RequestIncomeList.StructBean.DataBean) apiRequest.items.get(position)).type
                    .equals(((RequestIncomeList.StructBean.DataBean) apiRequest.items.get(position - 1)).type);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_income;
    }


    class FilterAdapter extends RecyclerView.Adapter{

        @Override
        public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createFilterHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindFilterHolder((FilterHolder) holder, position);
        }

        public FilterHolder createFilterHolder(ViewGroup parent, int viewType) {
            return new FilterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bill_filter_layout_item, null));
        }

        public void bindFilterHolder(FilterHolder holder, int position) {
            // Each option shows its title, and the selected one gets the highlighted background
            // and white text.
            RequestIncomeList.StructBean.TypeBean item = incomeRequest.getData().type.get(position);
            holder.label.setText(item.title);
            holder.label.setBackgroundResource(selectedFilter == position ? R.drawable.bg_bill_filter_tem_sel : R.drawable.bg_bill_filter_tem);
            holder.label.setTextColor(Color.parseColor(selectedFilter == position ? "#ffffff" : "#01b6fb"));

        }
        @Override
        public int getItemCount() {
            // The popup has no options until the request has data.
            return incomeRequest.hasData()?incomeRequest.getData().type.size():0;
        }
    }

    class FilterHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView label;

        public FilterHolder(View itemView) {
            super(itemView);
            label = (TextView)itemView.findViewById(R.id.tv);
            label.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The order is: dismiss, clear the request, set the type read from getData() at the
            // chosen index, load, then pass a null state to the list model.
            selectedFilter = getAdapterPosition();
            filterPopup.dismiss();
            incomeRequest.clear();
            incomeRequest.setType(incomeRequest.getData().type.get(selectedFilter).type);
            incomeRequest.load();
            listModel.onStateChanged(null);
        }
    }

}
