/*
 * Shows the tickets handed over in the launching intent as a list and returns the user's choice as
 * an activity result. readIntentExtras fills tickets and checkedTicketId. The adapter reads both
 * on every bind to colour each row and mark the row that is currently chosen. A tap on a row
 * compares that ticket with checkedTicketId and sets the result. A different ticket sends back its
 * id and a deduction title, while the already-checked ticket sends back 0 to clear the choice.
 * Either way the activity then finishes. No struct is created here, so the rows come only from the
 * intent list.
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
import tv.galsania.edu.art.util.ColorUtil;
import tv.galsania.edu.art.widget.TintImageView;

public class OrderSelectTicketActivity extends BaseListActivity {
    /**
     * Null when the "tickets" extra is absent; getItemCount then reports zero rows.
     */
    List<BasePayInfo.StructBean.TicketBean> tickets;
    /**
     * Holds 0 when the launcher passed no "checked_ticket" extra, so no row shows as selected
     * unless a ticket's user_ticket_id is 0.
     */
    long checkedTicketId;

    @Override
    protected void initContentView() {
        setContentView(R.layout.layout_list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle(R.string.order_select_ticket);
    }

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        checkedTicketId = getIntent().getLongExtra("checked_ticket", 0);
        tickets = getIntent().getParcelableArrayListExtra("tickets");
    }

    @Override
    StructBase createStruct() {
        return null;
    }

    @Override
    RecyclerView.Adapter createAdapter() {
        return new TicketAdapter();
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new TicketItemDecoration(this);
    }

    class TicketAdapter extends RecyclerView.Adapter {

        TicketAdapter() {
            // Stable ids are simply row positions (see getItemId), which stay valid because the
            // shown code never reorders or edits tickets after reading the extras.
            this.setHasStableIds(true);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createTicketHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindTicket((TicketViewHolder) holder, position);
        }

        public TicketViewHolder createTicketHolder(ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(OrderSelectTicketActivity.this).inflate(R.layout.item_order_select_ticket, parent, false);
            return new TicketViewHolder(v);
        }

        public void bindTicket(TicketViewHolder holder, int pos) {
            BasePayInfo.StructBean.TicketBean ticket = tickets.get(pos);
            // One parsed colour from the ticket tints the icon, the unit text and the amount, so
            // all three always match.
            int color = ColorUtil.parseColor(ticket.color);
            holder.topIcon.setTintColor(color);
            holder.unitView.setTextColor(color);
            holder.moneyView.setTextColor(color);
            holder.moneyView.setText(ticket.money);
            holder.titleView.setText(ticket.title_new);
            holder.expireView.setText(ticket.period_new);
            holder.infoView.setText(ticket.desc_new);
            // Only the row whose user_ticket_id equals checkedTicketId gets the selected state
            // that drives the check image.
            holder.checkView.setSelected(checkedTicketId == ticket.user_ticket_id);
        }

        @Override
        public int getItemCount() {
            return tickets != null ? tickets.size() : 0;
        }

    }

    class TicketViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TintImageView topIcon;
        TextView titleView, expireView, infoView, moneyView, unitView;
        ImageView checkView;

        public TicketViewHolder(View itemView) {
            super(itemView);
            topIcon = (TintImageView) itemView.findViewById(R.id.top);
            titleView = (TextView) itemView.findViewById(R.id.title);
            expireView = (TextView) itemView.findViewById(R.id.expire);
            infoView = (TextView) itemView.findViewById(R.id.info);
            moneyView = (TextView) itemView.findViewById(R.id.money);
            unitView = (TextView) itemView.findViewById(R.id.unit);
            checkView = (ImageView) itemView.findViewById(R.id.check);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int pos = getAdapterPosition();

            BasePayInfo.StructBean.TicketBean ticket = tickets.get(pos);
            // Example: with checkedTicketId 5, tapping ticket 7 returns checked_ticket 7 and a
            // title built from ticket 7's money. Tapping ticket 5 again returns checked_ticket 0
            // and no title, which clears the selection.
            if (ticket.user_ticket_id != checkedTicketId) {
                setResult(RESULT_OK, new Intent().putExtra("checked_ticket", ticket.user_ticket_id)
                        .putExtra("title", getString(R.string.order_ticket_deduct, ticket.money)));
            } else {
                setResult(RESULT_OK, new Intent().putExtra("checked_ticket", 0));
            }
            // Every tap ends the screen, so the user makes exactly one choice per visit.
            supportFinishAfterTransition();
        }
    }
}
