/*
 * Lists free live cards from RequestLiveStates, showing each card's title, intro and start time in
 * one row. Tapping a row records a click statistic and opens WatchReLiveActivity with that card's
 * csid. The card list is supplied whole through setCards and read by both binding and the click
 * handler.
 */
package yusi.live.other;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import yusi.R;
import yusi.network.impl.RequestLiveStates;
import yusi.statistics.StatisticHelper;
import yusi.ui.impl.activity.WatchReLiveActivity;

public class FreeLiveAdapter extends RecyclerView.Adapter{
    private ArrayList<RequestLiveStates.CardData> cards;
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCard((CardViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    public FreeLiveAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list reference and redraws every row; passing null leaves the list empty.
     */
    public void setCards(ArrayList<RequestLiveStates.CardData> cards) {
        this.cards = cards;
        notifyDataSetChanged();
    }

    class CardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView titleText;
        TextView startTimeText;
        TextView descText;

        public CardViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.title);
            startTimeText = (TextView)itemView.findViewById(R.id.start_time);
            descText = (TextView) itemView.findViewById(R.id.desc);
            // The holder handles its own clicks, so one listener per row lasts across rebinds and
            // the position is looked up at click time.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, WatchReLiveActivity.class);
            // SINGLE_TOP reuses WatchReLiveActivity if it is already at the top of the task rather
            // than stacking another copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            int position = getAdapterPosition();
            // getAdapterPosition gives NO_POSITION while the row is being removed or the data
            // awaits a new layout, so such a tap does nothing.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            intent.putExtra("csid",cards.get(position).csid);
            StatisticHelper.clickCard(context);
            context.startActivity(intent);
        }
    }

    public CardViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.free_list_item_layout, parent, false);
        return new CardViewHolder(itemView);
    }

    public void bindCard(CardViewHolder holder, int position) {
        RequestLiveStates.CardData data = cards.get(position);
        holder.titleText.setText(data.title);
        holder.descText.setText(data.intro);
        holder.startTimeText.setText(data.startime);
    }

    @Override
    public int getItemCount() {
        return cards == null ? 0 : cards.size();
    }
}
