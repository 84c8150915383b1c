/*
 * Shows order filter choices in a grid grouped under header rows, marks the choice matching the
 * filter passed in at launch, and hands the tapped choice back to the caller. The create overrides
 * supply the struct, adapter, three-column grid layout and item decoration. The struct maps each
 * flat adapter position to either a group header or an item, and to the index of that item's group
 * in mBean.datas. Binding compares each item against paramName and paramValue to set its selected
 * state. A click on an item writes the group's param_name and the item's value and name into the
 * result intent, then closes the screen.
 */
package tv.galsania.edu.art.activity;

import android.content.Intent;
import android.os.Bundle;
import android.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.provider.StructProvider;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.impl.StructMyOrderFilter;

public class MineOrderFilterActivity extends BaseListActivity {

    /**
     * View type for group header rows; item rows use 0, and createHolder returns null for any
     * other type.
     */
    private static final int TYPE_HEADER = 2;
    StructMyOrderFilter struct;
    /**
     * Read once in onCreate from the launch intent; when both are null, the item whose value is
     * empty is shown as selected instead.
     */
    private String paramName, paramValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle(R.string.mine_order_filter_title);
        ActionBar bar = getActionBar();
        if (bar != null) {
            bar.setHomeAsUpIndicator(R.drawable.abc_ic_clear_material);
        }

        // The same extra keys are written into the result in onClick, so a returned result can be
        // passed back in as the current filter.
        paramName = getIntent().getStringExtra("param_name");
        paramValue = getIntent().getStringExtra("value");
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.layout_list);
    }

    @Override
    StructBase createStruct() {
        // Kept in a field because the adapter and view holders read positions and groups from it
        // directly.
        struct = StructProvider.get(StructMyOrderFilter.class);
        return struct;
    }

    @Override
    RecyclerView.Adapter createAdapter() {
        return new MineOrderFilterAdapter();
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        // The span lookup decides how many of the three columns each row takes.
        layoutManager.setSpanSizeLookup(new OrderFilterSpanSizeLookup(this));
        return layoutManager;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new OrderFilterItemDecoration(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animation resources make the screen close without a transition.
        overridePendingTransition(0, 0);
    }

    /**
     * Serves both row kinds: item rows get the icon view and this click listener, while header
     * rows only have a title and ignore taps.
     */
    class OrderFilterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleView;
        ImageView iconView;

        public OrderFilterViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == 0) {
                titleView = (TextView) itemView.findViewById(R.id.title);
                iconView = (ImageView) itemView.findViewById(R.id.icon);
                itemView.setOnClickListener(this);
            } else if (viewType == TYPE_HEADER) {
                titleView = (TextView) itemView.findViewById(R.id.title);
            }
        }

        @Override
        public void onClick(View v) {
            int pos = getAdapterPosition();
            if (getItemViewType() == 0) {
                StructMyOrderFilter.StructBean.TypeBean.ItemBean filter = struct.getItem(pos);
                int typePos = struct.getTypeIndex(pos);
                // The result is set only when the position resolves to an existing group and a
                // non-null item; otherwise the tap does nothing.
                if (typePos >= 0 && typePos < struct.mBean.datas.size() && filter != null) {
                    StructMyOrderFilter.StructBean.TypeBean type = struct.mBean.datas.get(typePos);
                    // Example: tapping an item with value "paid" under a group whose param_name is
                    // "status" returns param_name "status" and value "paid", plus the item's
                    // display name.
                    setResult(RESULT_OK, new Intent().putExtra("param_name", type.param_name).putExtra("value", filter.value).putExtra("name", filter.name));
                    supportFinishAfterTransition();
                }
            }
        }
    }

    class MineOrderFilterAdapter extends RecyclerView.Adapter {
        MineOrderFilterAdapter() {
            // Ids are the positions themselves, so an id follows the slot, not the filter item.
            setHasStableIds(true);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public OrderFilterViewHolder createHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                return new OrderFilterViewHolder(LayoutInflater.from(MineOrderFilterActivity.this).inflate(R.layout.item_mine_order_filter_head, parent, false), viewType);
            } else if (viewType == 0) {
                return new OrderFilterViewHolder(LayoutInflater.from(MineOrderFilterActivity.this).inflate(R.layout.item_mine_order_filter, parent, false), viewType);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((OrderFilterViewHolder) holder, position);
        }

        public void bindItem(OrderFilterViewHolder holder, int position) {
            int type = getItemViewType(position);
            if (type == TYPE_HEADER) {
                int index = struct.getTypeIndex(position);
                if (index >= 0 && index < struct.mBean.datas.size()) {
                    StructMyOrderFilter.StructBean.TypeBean bean = struct.mBean.datas.get(index);
                    holder.titleView.setText(bean.name);
                }
            } else if (type == 0) {
                StructMyOrderFilter.StructBean.TypeBean.ItemBean item = struct.getItem(position);
                int typePos = struct.getTypeIndex(position);
                if (typePos >= 0 && typePos < struct.mBean.datas.size() && item != null) {
                    StructMyOrderFilter.StructBean.TypeBean group = struct.mBean.datas.get(typePos);
                    holder.titleView.setText(item.name);
                    // Both group and value must match: with paramName "status" and paramValue
                    // "paid", an item with value "paid" in a different group stays unselected. The
                    // explicit false branch clears state left on recycled views.
                    if (group.param_name != null && group.param_name.equals(paramName) && item.value != null && item.value.equals(paramValue)) {
                        holder.itemView.setSelected(true);
                    } else if (paramName == null && paramValue == null && "".equals(item.value)) {
                        holder.itemView.setSelected(true);
                    } else {
                        holder.itemView.setSelected(false);
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            // Counts header rows and item rows together, as positions are shared between them.
            return struct.getTotalCount();
        }

        @Override
        public int getItemViewType(int position) {
            return struct.isType(position) ? TYPE_HEADER : 0;//headerView
        }
    }
}
