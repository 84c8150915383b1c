/*
 * Shows the user's coupons as a paged RecyclerView list on top of BaseListActivity2. getStruct
 * creates the StructMyCoupon that the base class loads, and keeps the same object in coupons so
 * TicketAdapter can read the loaded count, the end flag and each item. While more pages remain,
 * the adapter adds one loading footer row at the end. Each ticket row is tinted with the item's
 * own color and masked when the ticket is expired or used. Clicks on ticket rows go to
 * onTicketClick, which does nothing here.
 */
package tv.galsania.edu.art.activity;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.BaseListStruct;
import tv.galsania.edu.art.struct.impl.StructMyCoupon;
import tv.galsania.edu.art.util.ColorUtil;
import tv.galsania.edu.art.util.LoginUtil;
import tv.galsania.edu.art.widget.TintImageView;

public class MineTicketNewActivity extends BaseListActivity2 {
    /**
     * Null until getStruct runs; until then getItemCount reports no rows.
     */
    BaseListStruct coupons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page title is set after super.onCreate, which sets up the base list screen.
        setPageTitle(R.string.mine_ticket);
    }

    @Override
    StructBase getStruct() {
        // Kept as a BaseListStruct so the adapter can read counts and items; the same object is
        // returned to the base class as the StructBase it loads.
        coupons = new StructMyCoupon();
        return (StructBase) coupons;
    }

    @Override
    protected void setupEmptyView() {
        super.setupEmptyView();
        // Only a TextView empty view gets the no-tickets message; any other kind keeps whatever
        // the base class gave it.
        if (emptyView != null && emptyView instanceof TextView) {
            TextView textView = (TextView) emptyView;
            textView.setText(R.string.mine_empty_ticket);
        }
    }

    @Override
    RecyclerView.Adapter createAdapter() {
        return new TicketAdapter();
    }

    class TicketAdapter extends RecyclerView.Adapter<TicketViewHolder> {
        TicketAdapter() {
            // With stable ids on, RecyclerView matches rows by the value from getItemId.
            setHasStableIds(true);
        }

        @Override
        public long getItemId(int position) {
            // The id is simply the row index.
            return position;
        }

        @Override
        public TicketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(TicketViewHolder holder, int position) {
            bindHolder(holder, position);
        }

        // view type 1 is the loading footer, 0 a ticket
        public TicketViewHolder createHolder(ViewGroup parent, int viewType) {
            if (viewType == 1) {
                return new TicketViewHolder(LayoutInflater.from(MineTicketNewActivity.this).inflate(R.layout.item_loading, parent, false), viewType);
            } else {
                return new TicketViewHolder(LayoutInflater.from(MineTicketNewActivity.this).inflate(R.layout.item_mine_ticket_new, parent, false), viewType);
            }
        }

        public void bindHolder(TicketViewHolder holder, int position) {
            // Footer rows (type 1) have no ticket views, so only type 0 is bound; positions line
            // up with the items in coupons because the footer is always the last row.
            if (getItemViewType(position) == 0) {
                StructMyCoupon.ItemBean item = (StructMyCoupon.ItemBean) coupons.getItem(position);
                // One parsed color drives the stripe, the top image tint, the unit and the amount,
                // so all four always match.
                int color = ColorUtil.parseColor(item.color);
                holder.lineState.setBackgroundDrawable(new ColorDrawable(color));
                holder.top.setTintColor(ColorStateList.valueOf(color));
                holder.unit.setTextColor(color);
                holder.money.setTextColor(color);
                holder.money.setText(item.money);
                holder.title.setText(item.title_new);
                holder.expire.setText(item.period_new);
                holder.info.setText(item.desc_new);
                // Expired is checked first, so a ticket that is both expired and used shows the
                // expired icon and text; a ticket that is neither hides the mask and the stripe.
                if (item.is_expire) {
                    holder.mask.setVisibility(View.VISIBLE);
                    holder.lineState.setVisibility(View.VISIBLE);
                    holder.icon.setImageResource(R.drawable.ic_o2o_ticket_expire);
                    holder.state.setText(R.string.mine_order_ticket_expire);
                } else if (item.is_used > 0) {
                    holder.mask.setVisibility(View.VISIBLE);
                    holder.lineState.setVisibility(View.VISIBLE);
                    holder.icon.setImageResource(R.drawable.ic_o2o_ticket_used);
                    holder.state.setText(R.string.mine_order_ticket_used);
                } else {
                    holder.mask.setVisibility(View.GONE);
                    holder.lineState.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            // A user who still needs to log in sees an empty list, whatever is loaded.
            if (LoginUtil.needLogin())
                return 0;
            int ret = 0;
            if (coupons != null) {
                ret = coupons.getCurrentTotalCount();
                // The footer is added only when at least one item is loaded and more remain. For
                // example, 10 loaded and not at the end gives 11 rows, 10 at the end gives 10, and
                // 0 loaded gives 0 with no footer.
                if (!coupons.isEnd() && ret != 0) {
                    ret += 1;
                }
            }

            return ret;
        }

        @Override
        public int getItemViewType(int position) {
            // Uses the same condition as getItemCount: with 10 loaded and more pending the count
            // is 11, so position 10 is the footer (type 1) and positions 0 to 9 are tickets.
            if (coupons.getCurrentTotalCount() != 0 && !coupons.isEnd() && (position == getItemCount() - 1)) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    class TicketViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TintImageView top;
        TextView title;
        TextView expire;
        TextView info;
        TextView money;
        TextView unit;
        View lineState;
        TextView state;
        ImageView icon;
        View mask;

        public TicketViewHolder(View itemView, int viewType) {
            super(itemView);

            // Only ticket rows look up their views and listen for clicks; a footer holder leaves
            // every field null.
            if (viewType == 0) {
                top = (TintImageView) itemView.findViewById(R.id.top);
                title = (TextView) itemView.findViewById(R.id.title);
                expire = (TextView) itemView.findViewById(R.id.expire);
                info = (TextView) itemView.findViewById(R.id.info);
                money = (TextView) itemView.findViewById(R.id.money);
                unit = (TextView) itemView.findViewById(R.id.unit);
                lineState = itemView.findViewById(R.id.line_state);
                state = (TextView) itemView.findViewById(R.id.state);
                icon = (ImageView) itemView.findViewById(R.id.icon);
                mask = itemView.findViewById(R.id.mask);
                itemView.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            // Checking the type again means a footer can never reach onTicketClick.
            if (getItemViewType() == 0) {
                int position = getAdapterPosition();
                onTicketClick(position);
            }
        }
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Uses the same ticket spacing decoration as the notice and balance lists.
        return new TicketItemDecoration(this);
    }

    /**
     * Hook for subclasses, given the adapter position of the clicked ticket; it is empty here, so
     * tapping a ticket does nothing on this screen.
     */
    protected void onTicketClick(int position) {
    }
}
