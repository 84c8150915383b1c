/*
 * Shows the signed-in user's course watch history as a paged list, and lets the user open the
 * watched parts of a course or pay for a course not yet paid for. The base list activity gets its
 * data source from getStruct, which is the one StructMyHistory in historyStruct, and its adapter
 * from createAdapter, a HistoryAdapter that reads rows straight from that struct. A row click goes
 * to MineHistoryPartActivity and the pay button goes to PayInfoActivity. A pay event or an
 * out-of-date event from the struct triggers reload, and the EventBus call in onCreate is paired
 * with the one in onDestroy.
 */
package tv.galsania.edu.art.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DecimalFormat;

import de.greenrobot.event.EventBus;
import tv.galsania.edu.art.R;
import tv.galsania.edu.art.connect.pay.PayBase;
import tv.galsania.edu.art.helper.ActivityHelper;
import tv.galsania.edu.art.struct.base.PagedStructBase2;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.impl.StructMyHistory;
import tv.galsania.edu.art.util.ImageLoader;
import tv.galsania.edu.art.util.LoginUtil;
import tv.galsania.edu.art.util.PayResultHandler;

public class MineHistoryActivity extends BaseListActivity2 {

    /**
     * Single data source shared by the base class through getStruct, the adapter and the click
     * handlers; all of them index into it by adapter position.
     */
    private StructMyHistory historyStruct = new StructMyHistory();

    @Override
    StructBase getStruct() {
        return getHistoryStruct();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A caller may pass its own title; when the extra is absent the default history title is
        // used.
        String title = getIntent().getStringExtra("title");
        setTitle(title != null ? title : getString(R.string.mine_title_history));
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Reloads the whole list when the struct posts that its data is out of date.
     */
    public void onEventMainThread(StructMyHistory.OutOfDateEvent event) {
        reload();
    }

    @Override
    protected int getPageType() {
        return getResources().getDimensionPixelOffset(R.dimen.gap_mid);
    }

    PagedStructBase2 getHistoryStruct() {
        return historyStruct;
    }

    @Override
    RecyclerView.Adapter createAdapter() {
        return new HistoryAdapter();
    }

    @Override
    protected void setupEmptyView() {
        // The empty view reads the empty-record text.
        if (emptyView != null && emptyView instanceof TextView) {
            ((TextView) emptyView).setText(R.string.mine_empty_record);
        }
        super.setupEmptyView();
    }

    private class HistoryViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        ImageView coverImage;
        TextView titleView;
        TextView teacherView;
        TextView infoView;
        TextView priceView;
        TextView payButton;

        /**
         * Type 0 rows look up every field and listen for clicks on the row and on the pay button;
         * type 1, the loading footer, leaves all fields null, so only type 0 holders may be bound.
         */
        public HistoryViewHolder(View itemView, int type) {
            super(itemView);
            if (type == 0) {
                coverImage = (ImageView) itemView.findViewById(R.id.image);
                titleView = (TextView) itemView.findViewById(R.id.title);
                teacherView = (TextView) itemView.findViewById(R.id.teacher);
                infoView = (TextView) itemView.findViewById(R.id.info);
                priceView = (TextView) itemView.findViewById(R.id.price);
                payButton = (TextView) itemView.findViewById(R.id.pay);
                itemView.setOnClickListener(this);
                payButton.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View view) {
            // A row click opens the watched parts of that course, passing its tvid as "id" and its
            // name as "title", the two extras MineHistoryPartActivity reads.
            if (view == itemView) {
                int position = getAdapterPosition();
                StructMyHistory.StructBean.ItemBean item = (StructMyHistory.StructBean.ItemBean) historyStruct.getItem(position);
                Intent intent = new Intent(MineHistoryActivity.this, MineHistoryPartActivity.class);
                intent.putExtra("id", item.tvid);
                intent.putExtra("title", item.name);
                startActivity(intent);
            } else if (view == payButton) {
                int position = getAdapterPosition();
                StructMyHistory.StructBean.ItemBean item = (StructMyHistory.StructBean.ItemBean) historyStruct.getItem(position);
                Intent intent = new Intent(MineHistoryActivity.this, PayInfoActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("tvid", item.tvid);
                intent.putExtra("goods_id", item.goods_id);
                intent.putExtra("buy_from", ActivityHelper.BuyFrom.FromHistory.ordinal());
                startActivity(intent);
            }
        }
    }

    private class HistoryAdapter extends RecyclerView.Adapter<HistoryViewHolder> {

        HistoryAdapter() {
            // Item ids are simply the positions, as getItemId below returns.
            setHasStableIds(true);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final HistoryViewHolder viewHolder;
            // View type 1 is the loading footer chosen by getItemViewType; every other row uses
            // the history row layout.
            if (viewType == 1) {
                viewHolder = new HistoryViewHolder(LayoutInflater.from(MineHistoryActivity.this)
                        .inflate(R.layout.item_loading, parent, false), viewType);
            } else {
                viewHolder = new HistoryViewHolder(LayoutInflater.from(MineHistoryActivity.this)
                        .inflate(R.layout.item_mine_history, parent, false), viewType);
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(HistoryViewHolder holder, int position) {
            int type = getItemViewType(position);
            // Any failure while binding, such as a bad cast or missing data, is printed and the
            // row keeps whatever was set before it.
            try {
                // Footer rows (type 1) have nothing to bind.
                if (type == 0) {
                    StructMyHistory.StructBean.ItemBean item = (StructMyHistory.StructBean.ItemBean) historyStruct.getItem(position);
                    holder.titleView.setText(item.name);
                    holder.teacherView.setText(item.teacher_name);
                    // With free episodes the info line shows the free count and the total, for
                    // example 3 of 20; otherwise it shows only the total.
                    if (item.num_free_watch > 0) {
                        holder.infoView.setText(getString(R.string.course_free_watch, item.num_free_watch, item.total_eposide));
                    } else {
                        holder.infoView.setText(getString(R.string.course_total, item.total_eposide));
                    }
                    // The pay button appears only for courses not yet paid for.
                    holder.payButton.setVisibility(item.is_pay ? View.GONE : View.VISIBLE);
                    // Cleared first because the price is built with append, and a recycled holder
                    // would otherwise still hold the previous row's text.
                    holder.priceView.setText("");
                    // When discounted, the original price comes first with a strikethrough; #.##
                    // drops trailing zeros, so 19.90 prints as 19.9 and 20.0 as 20.
                    if (item.price < item.original_price) {
                        String priceFlag = getString(R.string.course_price_flag,
                                new DecimalFormat("#.##").format(item.original_price));
                        SpannableString ssOriginalPrice = new SpannableString(priceFlag);
                        ssOriginalPrice.setSpan(new StrikethroughSpan(), 0, priceFlag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.priceView.append(ssOriginalPrice);
                    }
                    // A positive price follows in orange at the large text size, for example 19.9
                    // struck through and then 9.9; a price of zero or less shows the free text in
                    // green instead.
                    if (item.price > 0) {
                        String priceFlag = getString(R.string.course_price_flag,
                                new DecimalFormat("#.##").format(item.price));
                        SpannableString ssPrice = new SpannableString(priceFlag);
                        ssPrice.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), 0, priceFlag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ssPrice.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.text_huge)), 0, priceFlag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.priceView.append(ssPrice);
                    } else {
                        String priceFlag = getString(R.string.course_free);
                        SpannableString ssFree = new SpannableString(priceFlag);
                        ssFree.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green)), 0, priceFlag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ssFree.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.text_huge)), 0, priceFlag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.priceView.append(ssFree);
                    }
                    ImageLoader.with(MineHistoryActivity.this)
                            .load(item.picture)
                            .placeholderColor(item.picture_color)
                            .resizeDimen(R.dimen.course_image_width, R.dimen.course_image_height)
                            .into(holder.coverImage);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public int getItemCount() {
            int ret = 0;
            // While LoginUtil.needLogin() is true the list has no rows, whatever data is loaded.
            if (!LoginUtil.needLogin()) {
                ret = historyStruct.getCurrentTotalCount();
                // one extra row for the loading footer while more pages remain
                if (!historyStruct.isEnd() && ret != 0) ret++;
            }
            // For example, 20 loaded items with more pages gives 21 rows, and 20 items at the end
            // gives 20; 0 items never gets a footer, so the list can go empty.
            return ret;
        }

        @Override
        public int getItemViewType(int position) {
            // Only the last row is the footer, and only under the same conditions for which
            // getItemCount added it: with 21 rows, position 20 is type 1.
            return (historyStruct.getCurrentTotalCount() != 0 && !historyStruct.isEnd() &&
                    position == getItemCount() - 1) ? 1 : 0;
        }
    }

    /**
     * After a payment the history is reloaded, since is_pay decides whether pay buttons show, and
     * the order id is handed to PayResultHandler.
     */
    public void onEventMainThread(PayBase.PayEvent payEvent) {
        reload();
        new PayResultHandler(this, payEvent.orderId);
    }
}
