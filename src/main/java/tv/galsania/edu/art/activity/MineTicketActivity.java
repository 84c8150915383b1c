/*
 * Lists the user's coupons in a paged RecyclerView fed by the tickets struct, which getStruct
 * hands to the base list screen and TicketAdapter reads by position. Items are
 * StructTicket.StructBean.ItemBean objects; each row shows description, amount, expiry, a colored
 * background and a mask with a status label for used or expired coupons. Rows have no click
 * handling, and a stale-ticket event on the EventBus reloads the whole list.
 */
package tv.galsania.edu.art.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;


import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.util.ImageLoader;
import tv.galsania.edu.art.util.NetworkUtil;
import tv.galsania.edu.art.struct.base.BaseListStruct;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.impl.StructTicket;
import tv.galsania.edu.art.widget.GrayImageView;

public class MineTicketActivity extends BaseListActivity2 {
    /**
     * Assigned before super.onCreate in onCreate, so it is ready for any rows that call creates.
     */
    LayoutInflater inflater;
    private StructTicket tickets = new StructTicket();

    @Override
    StructBase getStruct() {
        return getTicketStruct();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        inflater = getLayoutInflater();
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        // A "title" extra from the caller replaces the default coupon title.
        setTitle(title == null ? getString(R.string.mine_title_coupon) : title);
        // Needed for the OutOfDateEvent handler below; paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(StructTicket.OutOfDateEvent event) {
        reload();
    }

    @Override
    protected int getPageType() {
        return getResources().getDimensionPixelSize(R.dimen.gap_mid);
    }

    BaseListStruct getTicketStruct() {
        return tickets;
    }

    @Override
    RecyclerView.Adapter createAdapter() {
        return new TicketAdapter();
    }

    @Override
    protected void setupEmptyView() {
        // The instanceof test also rules out null; only a TextView empty view gets the coupon
        // message.
        if (emptyView != null && emptyView instanceof TextView) {
            TextView tv = (TextView) emptyView;
            tv.setText(R.string.mine_empty_ticket);
        }
        super.setupEmptyView();
    }

    /**
     * For the loading row (type 1) every view field stays null.
     */
    private class TicketViewHolder extends RecyclerView.ViewHolder {
        GrayImageView image;
        TextView title;
        View background;
        TextView money;
        TextView deadline;
        FrameLayout mask;
        TextView status;

        public TicketViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == 0) {
                image = (GrayImageView) itemView.findViewById(R.id.image);
                title = (TextView) itemView.findViewById(R.id.title);
                background = itemView.findViewById(R.id.bg);
                money = (TextView) itemView.findViewById(R.id.money);
                deadline = (TextView) itemView.findViewById(R.id.deadline);
                mask = (FrameLayout) itemView.findViewById(R.id.mask);
                status = (TextView) itemView.findViewById(R.id.status);
            }
        }
    }

    private class TicketAdapter extends RecyclerView.Adapter {
        TicketAdapter() {
            setHasStableIds(true);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, so it changes if rows before it go away.
            return position;
        }

        @Override
        public TicketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Type 1 is the trailing loading row.
            if (viewType == 1) {
                return new TicketViewHolder(inflater.inflate(R.layout.item_loading, parent, false), viewType);
            }
            return new TicketViewHolder(inflater.inflate(R.layout.item_mine_ticket, parent, false), viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            TicketViewHolder holder = (TicketViewHolder) viewHolder;
            int viewType = getItemViewType(position);
            // A bad date or color string falls back to an empty date or a transparent background.
            try {
                if (viewType == 0) {
                    StructTicket.StructBean.ItemBean itemBean = (StructTicket.StructBean.ItemBean) tickets.getItem(position);
                    //标题
                    holder.title.setText(itemBean.desc);
                    //抵价金额
                    holder.money.setText(getString(R.string.mine_ticket_money, new DecimalFormat("#.##").format(itemBean.money)));
                    //到期日期
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    String exipre;
                    try {
                        // Parsing and re-formatting drops anything after the day; a bad or null
                        // date falls into the catch below.
                        exipre = sdf.format(sdf.parse(itemBean.date_period));
                    } catch (Exception e) {
                        exipre = "";
                    }
                    holder.deadline.setText(getString(R.string.mine_ticket_deadline) + exipre);
                    //背景
                    if (itemBean.color != null && itemBean.color.length() > 0) {
                        try {
                            // The hex string is parsed without a '#' and forced fully opaque:
                            // "FF8800" gives 0xFFFF8800, and "7F112233" has its top byte replaced.
                            // "#FF8800", or "80FF8800", which is above the int range, throws
                            // NumberFormatException.
                            holder.background.setBackgroundColor(0xFF000000 | Integer.valueOf(itemBean.color, 16));
                        } catch (NumberFormatException e) {
                            holder.background.setBackgroundColor(Color.TRANSPARENT);
                        }
                    } else {
                        holder.background.setBackgroundColor(Color.TRANSPARENT);
                    }
                    //蒙版
                    if (itemBean.is_used > 0) {
                        holder.mask.setForeground(new ColorDrawable(0xE6FFFFFF));
                        //已使用

                        holder.status.setVisibility(View.VISIBLE);
                        holder.status.setText(R.string.mine_ticket_used);
                    } else if (itemBean.is_expire) {
                        holder.mask.setForeground(new ColorDrawable(0xE6FFFFFF));
                        //失效
                        holder.status.setVisibility(View.VISIBLE);
                        //已过期
                        holder.status.setText(R.string.mine_ticket_out_of_date);
                    } else {
                        // The transparent foreground and hidden label reset a recycled holder that
                        // last showed a used or expired coupon.
                        holder.mask.setForeground(new ColorDrawable(Color.TRANSPARENT));
                        //正常 不显示任何内容
                        holder.status.setVisibility(View.GONE);
                    }
                    //图标
                    if (itemBean.picture != null && itemBean.picture.length() > 0) {
                        // Loaded only when a picture URL is present; otherwise the image is
                        // cleared so a recycled row does not keep an old icon.
                        ImageLoader.with(MineTicketActivity.this).load(itemBean.picture).resizeDimen(R.dimen.mine_ticket_width, R.dimen.mine_ticket_height).into(holder.image);
                    } else {
                        holder.image.setImageDrawable(null);
                    }
                }
            } catch (Exception e) {
                // Failures outside the inner catches, such as a non-ItemBean item or a missing
                // view, only log and leave the row partly bound.
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            int count = 0;
            if (NetworkUtil.isNetworkConnected(MineTicketActivity.this)) {
                // Same count rule as the orders list: offline gives 0, and one loading row is
                // added only when rows exist and more pages remain.
                count = tickets.getCurrentTotalCount();
                if (!tickets.isEnd()) {
                    if (count != 0) {
                        count++; //加载更多
                    }
                }
            }
            return count;
        }

        @Override
        public int getItemViewType(int position) {
            // Only the extra last row is type 1, under the same conditions as getItemCount.
            if (tickets.getCurrentTotalCount() != 0 && !tickets.isEnd() && position == getItemCount() - 1) {
                return 1; //加载更多
            }
            return 0;
        }
    }
}
