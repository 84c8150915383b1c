/*
 * Lists the user's orders in a paged RecyclerView, mixing two order kinds told apart by the
 * "order_type" field (1 or 2), with each row a Map of string fields held in the shared orders
 * struct. getStruct hands that struct to the base list screen, and OrderAdapter reads rows from it
 * by position, appending one loading row while more pages remain. EventBus events change rows in
 * place: a stale-data event reloads, a comment event clears the evaluate flag, and a pay event
 * marks a visible order paid. Row buttons open pay, comment or detail screens by order type, and a
 * confirmed delete of a type 1 order removes its row locally at once.
 */
package tv.galsania.edu.art.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;


import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.connect.pay.PayBase;
import tv.galsania.edu.art.helper.ActivityHelper;
import tv.galsania.edu.art.util.ImageLoader;
import tv.galsania.edu.art.util.NetworkUtil;
import tv.galsania.edu.art.util.ColorUtil;
import tv.galsania.edu.art.util.PayResultHandler;
import tv.galsania.edu.art.struct.base.BaseListStruct;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.impl.StructDelOrder;
import tv.galsania.edu.art.struct.impl.StructOrder;

public class MineOrderActivity extends BaseListActivity2 {
    /**
     * Assigned in onCreate before super.onCreate, so it is set before anything that call triggers;
     * the adapter inflates every row with it.
     */
    LayoutInflater inflater;
    /**
     * The one list that getStruct returns and that the adapter, the event handlers and the click
     * handlers all read and change by adapter position.
     */
    private StructOrder orders = new StructOrder();

    @Override
    StructBase getStruct() {
        return getOrderStruct();
    }

    @Override
    protected int getPageType() {
        // Returns the pixel size of the gap_mid dimension resource, so the value depends on screen
        // density.
        return getResources().getDimensionPixelSize(R.dimen.gap_mid);
    }

    BaseListStruct getOrderStruct() {
        return orders;
    }

    @Override
    RecyclerView.Adapter createAdapter() {
        return new OrderAdapter();
    }

    @Override
    protected void setupEmptyView() {
        // The instanceof test also fails for null; only a TextView empty view gets the order
        // message, and the base setup runs in every case.
        if (emptyView != null && emptyView instanceof TextView) {
            TextView tv = (TextView) emptyView;
            tv.setText(R.string.mine_empty_order);
        }
        super.setupEmptyView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        inflater = getLayoutInflater();
        super.onCreate(savedInstanceState);
        // A "title" extra from the caller replaces the default order title.
        String title = getIntent().getStringExtra("title");
        setTitle(title == null ? getString(R.string.mine_title_order) : title);
        // Needed for the onEventMainThread handlers below; the matching unregister in onDestroy
        // keeps the bus from holding this finished activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Called on the main thread for any stale-order event; the whole list is reloaded rather than
     * patched.
     */
    public void onEventMainThread(StructOrder.OutOfDateEvent event) {
        reload();
    }

    public void onEventMainThread(GoodsAddCommentActivity.CommentEvent event) {
        // The position is the one sent in the comment intent, and -1 is skipped; setting the flag
        // to "false" makes the next bind hide the comment button for that row.
        if (event.position != -1) {
            ((Map)orders.getItem(event.position)).put("is_can_evaluate", "false");
            adapter.notifyItemChanged(event.position);
        }
    }
    public void onEventMainThread(PayBase.PayEvent event) {
        // Assumes a LinearLayoutManager; only rows on screen are checked, so a paid order scrolled
        // out of view keeps its old map values.
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        int first = lm.findFirstVisibleItemPosition();
        // Example: first 3 and last 7 with 6 rows loaded checks rows 3 to 5; the count bound also
        // keeps the loading row out of the scan.
        int last = lm.findLastVisibleItemPosition();
        //只更新可见的已支付订单
        for (int i = first; i <= last && i < orders.getCurrentTotalCount(); i++) {
            // A row with a missing id, a non-string field or any other fault only logs, and the
            // scan moves on to the next row.
            try {
                Map item = (Map) orders.getItem(i);
                int orderType = ColorUtil.toInt((String) item.get("order_type"));
                // Type 1 orders match on "order_id": status becomes the success text, pay is
                // hidden and commenting is turned on at the next bind; the loop stops at the first
                // match.
                if (orderType == 1 && ((String) item.get("order_id")).equals(event.orderId)) {
                    item.put("status", getString(R.string.mine_order_success));
                    item.put("is_need_pay", "false");
                    item.put("is_can_evaluate", "true");
                    adapter.notifyItemChanged(i);
                    break;
                }
                // Type 2 orders match on "oid" instead; setting "paysuccee" to "true" makes a
                // later row tap open the exam process screen.
                if (orderType == 2 && ((String) item.get("oid")).equals(event.orderId)) {
                    item.put("orstate", getString(R.string.mine_order_success));
                    item.put("is_need_pay", "false");
                    item.put("paysuccee", "true");
                    adapter.notifyItemChanged(i);
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Built with the paid order id after the scan, whether or not any visible row matched.
        new PayResultHandler(this, event.orderId);
    }

    /**
     * Serves both view types; for the loading row (type 1) every view field stays null and no
     * listener is set. It also listens to its own delete confirmation dialog.
     */
    private class OrderViewHolder extends RecyclerView.ViewHolder implements DialogInterface.OnClickListener, View.OnClickListener {
        ImageView image;
        TextView orderId;
        TextView orderStatus;
        TextView title;
        TextView teacher;
        TextView info;
        TextView time;
        TextView deadline;
        TextView price;
        TextView comment;
        TextView pay;
        TextView delete;

        public OrderViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == 0) {
                image = (ImageView) itemView.findViewById(R.id.image);
                orderId = (TextView) itemView.findViewById(R.id.order_id);
                orderStatus = (TextView) itemView.findViewById(R.id.order_status);
                title = (TextView) itemView.findViewById(R.id.title);
                teacher = (TextView) itemView.findViewById(R.id.teacher);
                info = (TextView) itemView.findViewById(R.id.info);
                time = (TextView) itemView.findViewById(R.id.time);
                deadline = (TextView) itemView.findViewById(R.id.deadline);
                price = (TextView) itemView.findViewById(R.id.price);
                comment = (TextView) itemView.findViewById(R.id.comment);
                pay = (TextView) itemView.findViewById(R.id.pay);
                delete = (TextView) itemView.findViewById(R.id.delete);
                comment.setOnClickListener(this);
                pay.setOnClickListener(this);
                delete.setOnClickListener(this);
                // The whole row is a click target too, handled in the view-level onClick alongside
                // the buttons.
                itemView.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View view) {
            // Delete only asks for confirmation; this holder is the dialog's listener, so the
            // answer arrives in onClick(DialogInterface, int) below.
            if (view == delete) {
                //删除订单
                new AlertDialog.Builder(MineOrderActivity.this).setTitle(R.string.mine_order_delete_confirm).setPositiveButton(android.R.string.ok, this).setNegativeButton(android.R.string.cancel, this).create().show();
            } else if (view == comment) {
                //评论
                Map item = (Map) orders.getItem(getAdapterPosition());
                Intent intent = new Intent(MineOrderActivity.this, GoodsAddCommentActivity.class);
                intent.putExtra("id", (String) item.get("tvid"));
                intent.putExtra("title", (String) item.get("name"));
                // This position comes back in GoodsAddCommentActivity.CommentEvent, where the
                // handler above uses it to clear the row's evaluate flag.
                intent.putExtra("position", getAdapterPosition());
                MineOrderActivity.this.startActivity(intent);
            } else if (view == pay) {
                //支付
                Map item = (Map) orders.getItem(getAdapterPosition());
                // Type 1 orders pay on PayInfoActivity and type 2 on PayShmusicActivity; any other
                // type does nothing.
                int orderType = ColorUtil.toInt((String) item.get("order_type"));
                if (orderType == 1) {
                    Intent intent = new Intent(MineOrderActivity.this, PayInfoActivity.class);
                    intent.putExtra("order_id", (String) item.get("order_id"));
                    intent.putExtra("tvid", (String) item.get("tvid"));
                    intent.putExtra("goods_id", (String) item.get("goods_id"));
                    // Passed as an ordinal, so the receiver must map it back through the same
                    // BuyFrom order; reordering that enum changes its meaning.
                    intent.putExtra("buy_from", ActivityHelper.BuyFrom.FromOrder.ordinal());
                    MineOrderActivity.this.startActivity(intent);

                }else if(orderType == 2){
                    Intent intent = new Intent(MineOrderActivity.this, PayShmusicActivity.class);
                    intent.putExtra("oid", (String) item.get("oid"));
                    // Parsed with no catch here, so a missing or non-numeric price or total throws
                    // from the click handler.
                    intent.putExtra("price", Double.parseDouble((String) item.get("price")));
                    intent.putExtra("total", Double.parseDouble((String) item.get("total")));
                    intent.putExtra("subject", (String) item.get("subject"));
                    intent.putExtra("sid", (String) item.get("sid"));
                    intent.putExtra("lid", (String) item.get("lid"));
                    intent.putExtra("eid", (String) item.get("eid"));
                    intent.putExtra("level", (String) item.get("subject"));
                    MineOrderActivity.this.startActivity(intent);

                }
            } else if (view == itemView) {
                Map item = (Map) orders.getItem(getAdapterPosition());
                // Row taps route by type: type 1 opens the course page when "is_course_pay" is
                // "true" and the goods page otherwise; type 2 opens the exam process once paid,
                // acts as the pay button while payment is needed, and does nothing otherwise.
                int orderType = ColorUtil.toInt((String) item.get("order_type"));
                if(orderType ==1){
                    // Boolean.parseBoolean gives false for null or any text but "true" (in any
                    // case), so a missing flag leads to the goods page.
                    if (Boolean.parseBoolean((String) item.get("is_course_pay"))) {
                        //去课程详情页
                        Intent intent = new Intent(MineOrderActivity.this, CourseActivity.class);
                        intent.putExtra("id", (String) item.get("tvid"));
                        intent.putExtra("title", (String) item.get("name"));
                        intent.putExtra("has_pay", true);
                        MineOrderActivity.this.startActivity(intent);
                    } else {
                        Intent intent = new Intent(MineOrderActivity.this, GoodsActivity.class);
                        intent.putExtra("id", (String) item.get("tvid"));
                        intent.putExtra("title", (String) item.get("name"));
                        MineOrderActivity.this.startActivity(intent);
                    }
                }else if(orderType ==2){
                    if (Boolean.parseBoolean((String) item.get("paysuccee"))) {
                        Intent intent = new Intent(MineOrderActivity.this, ExamProcessActivity.class);
                        intent.putExtra("sid", (String) item.get("sid"));
                        intent.putExtra("lid", (String) item.get("lid"));
                        intent.putExtra("eid", (String) item.get("eid"));
                        MineOrderActivity.this.startActivity(intent);
                    } else {
                        if(Boolean.parseBoolean((String) item.get("is_need_pay"))){
                            // Reuses the pay branch with this holder's own pay view.
                            onClick(pay);
                        }
                    }
                }
            }
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // Cancel only dismisses; only a confirmed delete of a type 1 order goes further,
            // matching bind, which shows delete only on type 1 rows.
            if (i == DialogInterface.BUTTON_POSITIVE) {
                int index = getAdapterPosition();
                Map item = (Map) orders.getItem(index);
                int orderType = ColorUtil.toInt((String) item.get("order_type"));
                if(orderType ==1) {
                    StructDelOrder structDelOrder = new StructDelOrder();
                    {
                        structDelOrder.setId((String) item.get("order_id"));
                        // The removal below runs right after this call and does not depend on its
                        // outcome.
                        structDelOrder.request();
                    }
                    orders.remove(index);
                    // Removing by index shifts later rows up one position, which the
                    // getAdapterPosition lookups in other holders then follow.
                    adapter.notifyItemRemoved(index);
                }
            }
            dialogInterface.dismiss();
        }
    }

    /**
     * Row count and view types depend on network state and on whether the last page has been
     * loaded.
     */
    private class OrderAdapter extends RecyclerView.Adapter {
        OrderAdapter() {
            setHasStableIds(true);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, so a row's id changes whenever a row above it is removed.
            return position;
        }

        @Override
        public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // View type 1 is the trailing loading row; all other positions use the order layout.
            if (viewType == 1) {
                return new OrderViewHolder(inflater.inflate(R.layout.item_loading, parent, false), viewType);
            }
            return new OrderViewHolder(inflater.inflate(R.layout.item_mine_order, parent, false), viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            OrderViewHolder holder = (OrderViewHolder) viewHolder;
            int viewType = getItemViewType(position);
            // Any failure while binding, such as an unparsable date or price or a missing field,
            // stops the rest of this row's binding and is only logged, so views not yet set keep
            // values from the holder's previous row.
            try {
                if (viewType == 0) {
                    Map item = (Map) orders.getItem(position);
                    int orderType = ColorUtil.toInt((String) item.get("order_type"));
                    if (orderType == 1) {
                        holder.title.setText((CharSequence) item.get("name"));
                        //订单编号
                        holder.orderId.setText(getString(R.string.mine_order_id) + (String) item.get("order_id"));
                        holder.orderStatus.setText((CharSequence) item.get("status"));
                        // "#.##" keeps at most two decimals and drops trailing zeros: "30.00"
                        // shows as "30", "12.50" as "12.5".
                        holder.price.setText(getString(R.string.course_price_flag, new DecimalFormat("#.##").format(Double.parseDouble((String) item.get("price")))));
                        // Dates are parsed and re-formatted with the same pattern, so any time
                        // after the day part is dropped; text that does not start with such a date
                        // throws ParseException into the outer catch.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        boolean hasCharge = Boolean.parseBoolean((String) item.get("is_course_pay"));
                        boolean needPay = Boolean.parseBoolean((String) item.get("is_need_pay"));
                        boolean canComment = Boolean.parseBoolean((String) item.get("is_can_evaluate"));
                        // Only paid-course orders show a validity deadline; clearing it otherwise
                        // keeps a recycled row from showing an old date.
                        if (hasCharge) {
                            //有效日期
                            holder.deadline.setText(getString(R.string.mine_order_deadline) + sdf.format(sdf.parse((String) item.get("time_period"))));
                        } else {
                            holder.deadline.setText("");
                        }
                        //订单时间
                        holder.time.setText(getString(R.string.mine_order_time) + sdf.format(sdf.parse((String) item.get("creatime"))));
                        //老师
                        holder.teacher.setText(getString(R.string.mine_teacher) + (String) item.get("teacher_name"));
                        int freeWatch = ColorUtil.toInt((String) item.get("num_free_watch"));
                        int totalEpisode = ColorUtil.toInt((String) item.get("total_eposide"));
                        // With free episodes the info line shows the free and total counts,
                        // otherwise only the total.
                        if (freeWatch > 0) {
                            holder.info.setText(getString(R.string.mine_num_free_watch, freeWatch, totalEpisode));
                        } else {
                            holder.info.setText(getString(R.string.mine_course_total, totalEpisode));
                        }
                        // Visibility of all three buttons is set on every bind because holders are
                        // recycled between order types.
                        holder.pay.setVisibility(needPay ? View.VISIBLE : View.GONE);
                        holder.comment.setVisibility(canComment ? View.VISIBLE : View.GONE);
                        holder.delete.setVisibility(View.VISIBLE);
                        //图标
                        ImageLoader.with(MineOrderActivity.this)
                                .load((String) item.get("picture"))
                                .placeholderColor((String) item.get("picture_color"))
                                .resizeDimen(R.dimen.mine_ticket_width, R.dimen.mine_ticket_height)
                                .into(holder.image);
                    } else if (orderType == 2) {
                        holder.title.setText((CharSequence) item.get("title"));
                        //订单编号
                        holder.orderId.setText(getString(R.string.mine_order_id) + (String) item.get("oid"));
                        holder.orderStatus.setText((CharSequence) item.get("orstate"));
                        // "total" is divided by 100 before formatting: "1250" shows as "12.5".
                        holder.price.setText(getString(R.string.course_price_flag, new DecimalFormat("#.##").format(Double.parseDouble((String) item.get("total"))/100)));
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        boolean needPay = Boolean.parseBoolean((String) item.get("is_need_pay"));
                        //考级截止日期
                        holder.deadline.setText(getString(R.string.mine_order_exam_deadline) + sdf.format(sdf.parse((String) item.get("examendtime"))));
                        //订单时间
                        holder.time.setText(getString(R.string.mine_order_time) + sdf.format(sdf.parse((String) item.get("creatime"))));
                        //科目
                        holder.teacher.setText(getString(R.string.mine_subject) + (String) item.get("subject"));
                        //学员姓名
                        holder.info.setText(getString(R.string.mine_student) + (String) item.get("truename"));

                        holder.pay.setVisibility(needPay ? View.VISIBLE : View.GONE);
                        holder.comment.setVisibility(View.GONE);
                        holder.delete.setVisibility(View.GONE);
                        //图标
                        ImageLoader.with(MineOrderActivity.this)
                                .load((String) item.get("image"))
                                .resizeDimen(R.dimen.mine_ticket_width, R.dimen.mine_ticket_height).into(holder.image);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // Offline, the list reports no rows even if data is loaded. Online with 20 rows and
            // more pages it reports 21, the last being the loading row; with 0 rows it reports 0,
            // so no lone loading row appears.
            int count = 0;
            if (NetworkUtil.isNetworkConnected(MineOrderActivity.this)) {
                count = orders.getCurrentTotalCount();
                if (!orders.isEnd()) {
                    if (count != 0) {
                        count++; //加载更多
                    }
                }
            }
            return count;
        }

        @Override
        public int getItemViewType(int position) {
            // Mirrors getItemCount: type 1 goes only to the extra last row that exists when rows
            // are loaded and the last page is not yet reached.
            if (orders.getCurrentTotalCount() != 0 && !orders.isEnd() && position == getItemCount() - 1) {
                return 1; //加载更多
            }
            return 0;
        }
    }
}
