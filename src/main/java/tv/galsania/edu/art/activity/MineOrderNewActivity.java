/*
 * Shows the signed-in user's orders as a paged RecyclerView list backed by one StructMyOrder, with
 * a tappable title that opens a filter screen. Filter results come back through onActivityResult,
 * which sets the filter on orderData and reloads, and onNewIntent clears it back to all orders.
 * Payment and comment outcomes arrive as EventBus events or activity results and are written
 * straight into the loaded item beans, followed by notifyItemChanged on that row instead of a
 * reload. OrderAdapter binds each row by order type, and OrderViewHolder sends pay, comment,
 * upload and row clicks to type-specific screens.
 */
package tv.galsania.edu.art.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import java.text.DecimalFormat;

import de.greenrobot.event.EventBus;
import tv.galsania.edu.art.R;
import tv.galsania.edu.art.connect.pay.PayBase;
import tv.galsania.edu.art.helper.ActivityHelper;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.impl.StructMyOrder;
import tv.galsania.edu.art.util.ChatUtil;
import tv.galsania.edu.art.util.ColorUtil;
import tv.galsania.edu.art.util.ImageLoader;
import tv.galsania.edu.art.util.LoginUtil;
import tv.galsania.edu.art.util.UserWorksUpload;

public class MineOrderNewActivity extends BaseListActivity2 {
    /**
     * Request codes keep the results in onActivityResult apart: 1 for the filter screen, 2 for a
     * state change, 3 for an evaluation.
     */
    private static final int REQUEST_FILTER = 1;
    private static final int REQUEST_STATE = REQUEST_FILTER + 1;
    private static final int REQUEST_EVALUATE = REQUEST_FILTER + 2;

    /**
     * Single data source shared by the adapter, the click handlers and the event handlers; a list
     * position is an index into this struct.
     */
    StructMyOrder orderData = new StructMyOrder();
    /**
     * Current filter; both null means the full list, and the pair is handed to the filter screen
     * only when both are set.
     */
    String filterParamName, filterValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Matched by unregister in onDestroy, so the two onEventMainThread handlers receive events
        // only between creation and destruction.
        EventBus.getDefault().register(this);
        setActionbarTitle(getString(R.string.mine_order_filter_all));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setActionbarTitle(getString(R.string.mine_order_filter_all));
        // Clearing both fields and pushing the nulls into orderData returns the list to all orders
        // before reload fetches again.
        filterParamName = filterValue = null;
        orderData.setParam(filterParamName, filterValue);
        getStruct();
        reload();
    }

    @Override
    protected void setupEmptyView() {
        // Replaces the base empty text with the no-orders message, and only when the empty view is
        // a TextView.
        super.setupEmptyView();
        if (emptyView != null && (emptyView instanceof TextView)) {
            ((TextView) emptyView).setText(R.string.mine_empty_order);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ChatUtil.onPageResume(MineOrderNewActivity.this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.actionbar_o2o_order;
    }

    /**
     * Hands the base list activity the struct it loads pages into and reads items from.
     */
    @Override
    StructBase getStruct() {
        return orderData;
    }

    /**
     * The adapter reads orderData directly for counts and items rather than holding its own copy.
     */
    @Override
    RecyclerView.Adapter createAdapter() {
        return new OrderAdapter();
    }

    @Override
    protected int getPageType() {
        return getResources().getDimensionPixelSize(R.dimen.gap_mid);
    }

    /**
     * The title shows in the title view atop the list, which opens the filter.
     */
    private void setActionbarTitle(CharSequence title) {
        // Keeps the window title and the title view showing the same text.
        setTitle(title);
        ((TextView) findViewById(R.id.actionbar_title)).setText(title);
    }

    @OnClick(R.id.actionbar_title)
    public void onClickActionbarTitle() {
        // The filter screen gets the active filter only when both parts are set, so after a reset
        // it opens with nothing passed in.
        Intent intent = new Intent(MineOrderNewActivity.this, MineOrderFilterActivity.class);
        if (filterParamName != null && filterValue != null) {
            intent.putExtra("param_name", filterParamName);
            intent.putExtra("value", filterValue);
        }
        // Opened for a result so the chosen filter returns through onActivityResult under
        // REQUEST_FILTER; overridePendingTransition(0, 0) turns off the switch animation.
        startActivityForResult(intent, REQUEST_FILTER);
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch needs RESULT_OK and, except the code 99 branch, a non-null data intent; a
        // cancelled screen changes nothing.
        if (requestCode == REQUEST_FILTER && resultCode == RESULT_OK && data != null) {
            // The new filter is kept in the fields as well, so a later title tap passes it back to
            // the filter screen; the new title comes from the name extra.
            filterParamName = data.getStringExtra("param_name");
            filterValue = data.getStringExtra("value");
            orderData.setParam(filterParamName, filterValue);
            reload();
            setActionbarTitle(data.getStringExtra("name"));
        } else if (requestCode == REQUEST_STATE && resultCode == RESULT_OK && data != null) {
            // A missing position extra defaults to -1, which skips the update; a missing state
            // defaults to 0.
            int position = data.getIntExtra("position", -1);
            int state = data.getIntExtra("state", 0);
            String states = data.getStringExtra("states");
            if (position != -1) {
                // The bean is changed in place and only its row is redrawn, keeping the loaded
                // pages and scroll position instead of reloading.
                StructMyOrder.StructBean.ItemBean bean = (StructMyOrder.StructBean.ItemBean) orderData.getItem(position);
                if (bean != null) {
                    bean.state = state;
                    bean.states = states;
                    adapter.notifyItemChanged(position);
                }
            }
        } else if (requestCode == REQUEST_EVALUATE && resultCode == RESULT_OK && data != null) {
            int position = data.getIntExtra("position", -1);
            if (position != -1) {
                StructMyOrder.StructBean.ItemBean bean = (StructMyOrder.StructBean.ItemBean) orderData.getItem(position);
                if (bean != null) {
                    // Clearing is_can_evaluate hides the comment button for that row on the next
                    // bind.
                    bean.is_can_evaluate = false;
                    adapter.notifyItemChanged(position);
                }
            }
        } else if (requestCode == 99 && resultCode == RESULT_OK) {
            // Request code 99 reloads the whole list; this branch does not look at data.
            reload();
        }
    }

    public void onEventMainThread(GoodsAddCommentActivity.CommentEvent event) {
        // Called by EventBus on the main thread; the event's position names the row whose comment
        // button to hide, and -1 skips the update.
        if (event.position != -1) {
            ((StructMyOrder.StructBean.ItemBean) orderData.getItem(event.position)).is_can_evaluate = false;
            adapter.notifyItemChanged(event.position);
        }
    }

    /**
     * Runs on the main thread when a payment event arrives. Only rows from the first to the last
     * visible position are scanned, capped by the loaded count so the trailing loading row is
     * never read.
     */
    public void onEventMainThread(PayBase.PayEvent e) {
        LinearLayoutManager lm = (LinearLayoutManager) this.recyclerView.getLayoutManager();
        int index = lm.findFirstVisibleItemPosition();
        int end = lm.findLastVisibleItemPosition();
        // Mark the first visible row of the paid order as paid
        while (index <= end && index < orderData.getCurrentTotalCount()) {
            try {
                StructMyOrder.StructBean.ItemBean item = (StructMyOrder.StructBean.ItemBean) orderData.getItem(index);
                // A matched row changes by type: type 0 becomes evaluable, type -1 moves to state
                // 1 so a row tap opens the exam process, and types 1 to 3 move to state 4 so the
                // completion text can show. The first match ends the scan.
                if (item.type == 0 && item.oid == ColorUtil.toLong(e.orderId)) {
                    item.states = getString(R.string.mine_order_success);
                    item.is_need_pay = false;
                    item.is_can_evaluate = true;
                    adapter.notifyItemChanged(index);
                    break;
                } else if (item.type == -1 && item.oid == ColorUtil.toLong(e.orderId)) {
                    item.states = getString(R.string.mine_order_success);
                    item.is_need_pay = false;
                    item.state = 1;
                    adapter.notifyItemChanged(index);
                    break;
                } else if ((item.type == 1 || item.type == 2 || item.type == 3) && item.oid == ColorUtil.toLong(e.orderId)) {
                    item.states = getString(R.string.mine_order_success);
                    item.is_need_pay = false;
                    item.state = 4;
                    adapter.notifyItemChanged(index);
                    break;
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            index ++;
        }
    }

    class OrderAdapter extends RecyclerView.Adapter<OrderViewHolder> {

        /**
         * Stable ids are the positions themselves, so a row's id changes whenever rows shift;
         * notifyItemChanged on one position keeps its id.
         */
        OrderAdapter() {
            setHasStableIds(true);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public OrderViewHolder createHolder(ViewGroup parent, int viewType) {
            // View type 1 is the trailing loading row and 0 an order row; getItemViewType returns
            // only these two.
            if (viewType == 1) {
                return new OrderViewHolder(LayoutInflater.from(MineOrderNewActivity.this).inflate(R.layout.item_loading, parent, false), viewType);
            } else if (viewType == 0){
                return new OrderViewHolder(LayoutInflater.from(MineOrderNewActivity.this).inflate(R.layout.item_mine_order_new, parent, false), viewType);
            } else {
                return null;
            }
        }

        @Override
        public void onBindViewHolder(OrderViewHolder holder, int position) {
            bindHolder(holder, position);
        }

        public void bindHolder(OrderViewHolder holder, int position) {
            // Only order rows are bound; the loading row takes no data.
            int viewType = getItemViewType(position);
            if (viewType == 0) {
                StructMyOrder.StructBean.ItemBean item = (StructMyOrder.StructBean.ItemBean) orderData.getItem(position);

                ImageLoader.with(MineOrderNewActivity.this.getApplicationContext()).load(item.type_icon).into(holder.typeIcon);
                holder.typeName.setText(item.type_name);
                holder.statusText.setText(item.states);

                ImageLoader.with(MineOrderNewActivity.this.getApplicationContext()).load(item.avatar).into(holder.avatar);
                // The pattern #.## keeps up to two decimals and drops trailing zeros: 12.50 prints
                // as 12.5 and 3.0 as 3.
                DecimalFormat df = new DecimalFormat("#.##");
                String value = df.format(ColorUtil.toDouble(item.total_price));
                // With value 12.5 the span below runs from 5 to 10, covering the currency sign and
                // the four characters of the price.
                SpannableString spannableString = new SpannableString(getString(R.string.mine_order_price) + value);
                // The colored span runs from character 5, the prefix's currency sign, to the end:
                // the mine_order_price prefix is six characters long.
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), 5, 5 + value.length() + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.priceText.setText(spannableString);

                // Types 0 and 3 take both buttons from the flags alone: pay while is_need_pay,
                // comment while is_can_evaluate, and the completion text only when neither is set
                // and complete_string exists.
                if (item.type == 0 || item.type == 3) {
                    holder.titleText.setText(item.title);
                    holder.info1Text.setText(getString(R.string.mine_order_teacher, item.username));
                    holder.info2Text.setText("");
                    // Visibility and text use the same condition, so info3 text is set only when
                    // the view is shown.
                    holder.info3Text.setVisibility(!item.is_need_pay && !item.is_can_evaluate && item.complete_string != null ? View.VISIBLE : View.GONE);
                    holder.payButton.setVisibility(item.is_need_pay ? View.VISIBLE : View.GONE);
                    holder.commentButton.setVisibility(item.is_can_evaluate ? View.VISIBLE : View.GONE);
                    holder.uploadButton.setVisibility(View.GONE);
                    if (!item.is_need_pay && !item.is_can_evaluate && item.complete_string != null) {
                        holder.info3Text.setText(item.complete_string);
                    }

                } else if (item.type == 2) {
                    holder.titleText.setText(item.title);
                    holder.info1Text.setText(getString(R.string.mine_order_teacher, item.username));
                    holder.info2Text.setText("");
                    holder.info3Text.setVisibility(!item.is_need_pay && item.state == 4 && item.complete_string != null ? View.VISIBLE : View.GONE);
                    holder.payButton.setVisibility(item.state == 1 || item.state == 2 ? View.VISIBLE : View.GONE);
                    holder.commentButton.setVisibility(View.GONE);
                    holder.uploadButton.setVisibility(View.GONE);
                    if (!item.is_need_pay && item.state == 4 && item.complete_string != null) {
                        holder.info3Text.setText(item.complete_string);
                    }
                } else if (item.type == 1) {
                    holder.titleText.setText(item.title);
                    SpannableString tmpString = new SpannableString(getString(R.string.order_count) + " " + item.total_num + item.total_num_string);
                    // Start 3 is where total_num begins when the order_count text is two
                    // characters long, after the space; with total_num 12, characters 3 and 4 turn
                    // orange and 5 and 6, the start of total_num_string, turn black.
                    tmpString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), 3, 3 + item.total_num.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tmpString.setSpan(new ForegroundColorSpan(Color.BLACK), 3 + item.total_num.length(), 5 + item.total_num.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.info1Text.setText(tmpString);
                    holder.info2Text.setText("");
                    holder.info3Text.setVisibility(!item.is_need_pay && item.state == 4 && item.complete_string != null ? View.VISIBLE : View.GONE);
                    holder.payButton.setVisibility(item.state == 1 || item.state == 2 ? View.VISIBLE : View.GONE);
                    holder.commentButton.setVisibility(View.GONE);
                    holder.uploadButton.setVisibility(View.GONE);
                    if (!item.is_need_pay && item.state == 4 && item.complete_string != null) {
                        holder.info3Text.setText(item.complete_string);
                    }
                } else if (item.type == 4) {
                    holder.titleText.setText(item.title);
                    holder.info1Text.setText(getString(R.string.mine_order_comment_teacher, item.username));
                    holder.info2Text.setText("");
                    holder.info3Text.setVisibility(!item.is_need_pay && item.state == 4 && item.complete_string != null ? View.VISIBLE : View.GONE);
                    holder.payButton.setVisibility(item.is_need_pay ? View.VISIBLE : View.GONE);
                    holder.uploadButton.setVisibility(!item.is_need_pay && item.isupload == 0 ? View.VISIBLE : View.GONE);
                    holder.commentButton.setVisibility(item.is_can_evaluate ? View.VISIBLE : View.GONE);
                    if (!item.is_need_pay && item.state == 4 && item.complete_string != null) {
                        holder.info3Text.setText(item.complete_string);
                    }
                } else if (item.type == -1) {
                    holder.titleText.setText(item.username);
                    holder.info1Text.setText(item.title);
                    holder.info3Text.setVisibility(!item.is_need_pay && item.examtime_string != null ? View.VISIBLE : View.GONE);
                    holder.commentButton.setVisibility(View.GONE);
                    holder.payButton.setVisibility(item.is_need_pay ? View.VISIBLE : View.GONE);
                    holder.uploadButton.setVisibility(View.GONE);
                    if (!item.is_need_pay && item.examtime_string != null) {
                        holder.info3Text.setText(item.examtime_string);
                    }
                } else {
                    holder.titleText.setText(item.title);
                    holder.info1Text.setText("");
                    holder.info2Text.setText("");
                    holder.info3Text.setVisibility(!item.is_need_pay && item.state == 4 && item.complete_string != null ? View.VISIBLE : View.GONE);
                    holder.payButton.setVisibility(item.state == 1 || item.state == 2 ? View.VISIBLE : View.GONE);
                    holder.commentButton.setVisibility(View.GONE);
                    holder.uploadButton.setVisibility(View.GONE);
                    if (!item.is_need_pay && item.state == 4 && item.complete_string != null) {
                        holder.info3Text.setText(item.complete_string);
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            // Logged-out users see an empty list. Otherwise one loading row is appended while more
            // pages remain and at least one item is loaded: 20 loaded and not at end gives 21
            // rows, the last one the loader.
            int total = 0;
            if (!LoginUtil.needLogin()) {
                total = orderData.getCurrentTotalCount();
                if (orderData.isEnd() == false && total != 0) {
                    ++ total;//load more item
                }
            }
            return total;
        }

        @Override
        public int getItemViewType(int position) {
            // Agrees with getItemCount, so only the extra last position is type 1: with 20 loaded
            // and not at end, position 20 is the loader and 0 to 19 are orders.
            int total = orderData.getCurrentTotalCount();
            if (total != 0 && !orderData.isEnd()) {
                return position == getItemCount() - 1 ? 1 : 0;
            } else {
                return 0;
            }
        }
    }

    /**
     * Holds the views of one order row; loading rows leave every field null and register no
     * listener, so onClick fires only on order rows.
     */
    class OrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView typeIcon;
        TextView typeName;
        TextView statusText;
        ImageView avatar;
        TextView titleText;
        TextView info1Text;
        TextView info2Text;
        TextView info3Text;
        TextView priceText;
        TextView payButton;
        TextView commentButton;
        TextView uploadButton;
        public OrderViewHolder(View view, int viewType) {
            super(view);
            if (viewType == 0) {
                typeIcon = (ImageView) view.findViewById(R.id.icon);
                typeName = (TextView) view.findViewById(R.id.type);
                statusText = (TextView) view.findViewById(R.id.status);
                avatar = (ImageView) view.findViewById(R.id.image);
                titleText = (TextView) view.findViewById(R.id.title);
                info1Text = (TextView) view.findViewById(R.id.info1);
                info2Text = (TextView) view.findViewById(R.id.info2);
                info3Text = (TextView) view.findViewById(R.id.info3);
                priceText = (TextView) view.findViewById(R.id.price);
                payButton = (TextView) view.findViewById(R.id.pay);
                commentButton = (TextView) view.findViewById(R.id.comment);
                uploadButton = (TextView) view.findViewById(R.id.upload);
                // One listener serves the three buttons and the whole row; onClick tells them
                // apart by the clicked view.
                payButton.setOnClickListener(this);
                commentButton.setOnClickListener(this);
                uploadButton.setOnClickListener(this);
                view.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            // Position is read at click time rather than bind time, so the item matches the row
            // even after rows have moved.
            int viewType = getItemViewType();
            int position = getAdapterPosition();
            StructMyOrder.StructBean.ItemBean item = (StructMyOrder.StructBean.ItemBean) orderData.getItem(position);

            // The comment screen opens only for type 0 rows still evaluable, with the row position
            // as an extra; it is started without a result, and the CommentEvent handler clears the
            // flag by position.
            if (viewType == 0 && v == commentButton && item != null) {
                if (item.type == 0 && item.is_can_evaluate) {
                    Intent intent = new Intent(MineOrderNewActivity.this, GoodsAddCommentActivity.class);
                    intent.putExtra("id", String.valueOf(item.tvid));
                    intent.putExtra("title", item.title);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            } else if (viewType == 0 && v == payButton && item != null) {
                // Each pay branch opens the screen for its order type: PayInfoActivity with type
                // codes 1, 2, 3 and 4 for order types 0, 1, 2 and 5, a separate payment screen for
                // -1, the enrollment screen for 3, and an upload flow for 4. Each passes the order
                // id as a string.
                if (item.type == 0) {
                    Intent intent = new Intent(MineOrderNewActivity.this, PayInfoActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("order_id", String.valueOf(item.oid));
                    intent.putExtra("tvid", String.valueOf(item.tvid));
                    intent.putExtra("goods_id", String.valueOf(item.type_id));
                    intent.putExtra("buy_from", ActivityHelper.BuyFrom.FromOrder.ordinal());
                    startActivity(intent);
                } else if (item.type == -1) {
                    Intent intent = new Intent(MineOrderNewActivity.this, PayShmusicActivity.class);
                    intent.putExtra("oid", String.valueOf(item.oid));
                    intent.putExtra("price", ColorUtil.toDouble(item.price));
                    intent.putExtra("total", ColorUtil.toDouble(item.total_price));
                    intent.putExtra("subject", item.title);
                    intent.putExtra("sid", item.sid);
                    intent.putExtra("lid", item.lid);
                    intent.putExtra("eid", item.eid);
                    intent.putExtra("level", item.title);
                    startActivity(intent);
                } else if (item.type == 1) {
                    Intent intent = new Intent(MineOrderNewActivity.this, PayInfoActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("order_id", String.valueOf(item.oid));
                    intent.putExtra("vip", String.valueOf(item.type_id));
                    intent.putExtra("buy_from", ActivityHelper.BuyFrom.FromOrder.ordinal());
                    startActivity(intent);
                } else if (item.type == 2) {
                    Intent intent = new Intent(MineOrderNewActivity.this, PayInfoActivity.class);
                    intent.putExtra("type", 3);
                    intent.putExtra("order_id", String.valueOf(item.oid));
                    intent.putExtra("id", Long.valueOf(item.type_id));
                    intent.putExtra("num", ColorUtil.toInt(item.total_num));
                    intent.putExtra("buy_from", ActivityHelper.BuyFrom.FromOrder.ordinal());
                    startActivity(intent);
                } else if (item.type == 3) {
                    Intent intent = new Intent(MineOrderNewActivity.this, MasterLectureEnrollActivity.class);
                    intent.putExtra("order_id", String.valueOf(item.oid));
                    intent.putExtra("id", Long.valueOf(item.type_id));
                    intent.putExtra("buy_from", ActivityHelper.BuyFrom.FromOrder.ordinal());
                    startActivity(intent);
                } else if (item.type == 4) {
                    // Paying for type 4 goes through UserWorksUpload with true as the second
                    // argument; the upload button below passes false and the item's uid instead of
                    // type_id.
                    new UserWorksUpload(MineOrderNewActivity.this, true, String.valueOf(item.oid), ActivityHelper.UploadSource.FromOrder, item.type_id, 0L);
                } else if (item.type == 5) {
                    Intent intent = new Intent(MineOrderNewActivity.this, PayInfoActivity.class);
                    intent.putExtra("crid", "" + item.type_id);
                    intent.putExtra("type", 4);
                    intent.putStringArrayListExtra("csids", item.csids);
                    intent.putExtra("order_id", String.valueOf(item.oid));
                    startActivity(intent);
                }
            } else if (v == uploadButton && item != null) {
                new UserWorksUpload(MineOrderNewActivity.this, false, String.valueOf(item.oid), ActivityHelper.UploadSource.FromOrder, item.uid, 0L);
            } else if (v == this.itemView && item != null) {
                // Row taps open a screen by type; for types 1, 4 and 5 a row tap does nothing.
                if (item.type == 0) {
                    Intent intent = new Intent(MineOrderNewActivity.this, CourseActivityNew.class);
                    intent.putExtra("id", String.valueOf(item.tvid));
                    intent.putExtra("title", item.title);
                    intent.putExtra("has_pay", true);
                    startActivity(intent);
                } else if (item.type == -1) {
                    // A type -1 order in state 1, the state a payment event sets, opens the exam
                    // process; an unpaid one reruns onClick as if the pay button were tapped,
                    // which reaches the type -1 pay branch.
                    if (item.state == 1) {
                        Intent intent = new Intent(MineOrderNewActivity.this, ExamProcessActivity.class);
                        intent.putExtra("sid", item.sid);
                        intent.putExtra("lid", item.lid);
                        intent.putExtra("eid", item.eid);
                        startActivity(intent);
                    } else if (item.is_need_pay) {
                        onClick(payButton);
                    }
                } else if (item.type == 2) {
                    // Type 2 in state 4 shows the signup result, passing the order id as a number
                    // here rather than a string; other states show the detail page.
                    if (item.state == 4) {
                        Intent intent = new Intent(MineOrderNewActivity.this, MasterClassSignupResultActivity.class);
                        intent.putExtra("id", Long.valueOf(item.type_id));
                        intent.putExtra("success", true);
                        intent.putExtra("order_id", item.oid);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(MineOrderNewActivity.this, MasterClassDetailActivity.class);
                        intent.putExtra("id", Long.valueOf(item.type_id));
                        startActivity(intent);
                    }
                } else if (item.type == 3) {
                    // Type 3 in state 4 opens the lecture detail; any other state reruns the pay
                    // branch, which opens the enrollment screen.
                    if (item.state == 4) {
                        Intent intent = new Intent(MineOrderNewActivity.this, MasterLectureDetailActivity.class);
                        intent.putExtra("id", Long.valueOf(item.type_id));
                        startActivity(intent);
                    } else {
                        onClick(payButton);
                    }
                }
            }
        }
    }
}
