/*
 * Lets the user choose or clear a discount ticket for an order from a list passed in the launching
 * intent. The currently applied ticket id comes in as "checked_ticket" and marks the matching row.
 * Each row is tinted with the ticket's own color. Tapping a different ticket returns its id and a
 * deduction title. Tapping the checked one returns 0, clearing the choice, and either way the
 * activity finishes with RESULT_OK.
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
import media.util.MiscUtil;

public class OrderSelectTicketActivity extends BaseListActivity {

    List<BasePayInfo.StructBean.TicketBean> tickets;
    /**
     * A value of 0, the default when the extra is missing, marks no row as checked unless a
     * ticket's id is also 0.
     */
    long checkedTicketId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        checkedTicketId = getIntent().getLongExtra("checked_ticket", 0);
        // Read before super.onCreate so the list is set if the base setup asks the model for
        // items.
        tickets = getIntent().getParcelableArrayListExtra("tickets");
        super.onCreate(savedInstanceState);
        setTitleRes(R.string.order_select_ticket);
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
                return tickets;
            }

            @Override
            public RecyclerView.Adapter createAdapter() {
                return new TicketAdapter();
            }

            @Override
            public RecyclerView.ItemDecoration createItemDecoration() {
                return new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        int space = getResources().getDimensionPixelSize(R.dimen.gap_normal);
                        // Same spacing rule as the other list screens: left, top and right on
                        // every row, bottom space only on the last row.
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

    class TicketAdapter extends RecyclerView.Adapter<TicketViewHolder> {

        TicketAdapter() {
            super();
            setHasStableIds(true);
        }

        @Override
        public TicketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(OrderSelectTicketActivity.this).inflate(R.layout.item_order_select_ticket, parent, false);
            return new TicketViewHolder(v);
        }

        @Override
        public void onBindViewHolder(TicketViewHolder holder, int position) {
            BasePayInfo.StructBean.TicketBean bean = tickets.get(position);
            // One parsed color tints the icon, unit and amount together, so all three always match
            // the ticket's color.
            int tintColor = MiscUtil.parseColor(bean.color);
            holder.topIcon.setTintColor(tintColor);
            holder.unitView.setTextColor(tintColor);
            holder.moneyView.setTextColor(tintColor);
            holder.moneyView.setText(bean.money);
            holder.titleView.setText(bean.title_new);
            holder.expireView.setText(bean.period_new);
            holder.infoView.setText(bean.desc_new);
            // Rows are rebound on recycling, so the check mark always reflects the id passed in,
            // not earlier taps.
            holder.checkView.setSelected(checkedTicketId == bean.user_ticket_id);
        }

        @Override
        public int getItemCount() {
            return tickets != null ? tickets.size() : 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    class TicketViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TintImageView topIcon;
        TextView titleView;
        TextView expireView;
        TextView infoView;
        TextView moneyView;
        TextView unitView;
        ImageView checkView;

        public TicketViewHolder(View itemView) {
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
            int position = getAdapterPosition();
            BasePayInfo.StructBean.TicketBean bean = tickets.get(position);
            // Selecting a new ticket returns its id and a title built from its money amount.
            if (bean.user_ticket_id != checkedTicketId) {
                setResult(RESULT_OK, new Intent()
                        .putExtra("checked_ticket", bean.user_ticket_id)
                        .putExtra("title", getString(R.string.order_ticket_deduct, bean.money)));
            } else {
                // Tapping the already-checked ticket acts as a toggle, returning 0 so the caller
                // drops the ticket.
                setResult(RESULT_OK, new Intent()
                        .putExtra("checked_ticket", 0));
            }

            supportFinishAfterTransition();
        }
    }
}
