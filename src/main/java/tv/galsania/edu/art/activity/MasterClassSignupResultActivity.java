/*
 * Shows the outcome of a master-class signup as a list. The first row is a head with status, order
 * number and title. On success it is followed by an info row, one row per signed-up entry, an
 * optional load-more row and a tip row; on failure it is followed by a single retry row.
 * readIntent stores the success flag, getStruct gives the base list screen the struct to load, or
 * null on failure, and the adapter works out row count and row types from that flag and from the
 * struct it shares with getStruct.
 */
package tv.galsania.edu.art.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.impl.StructMasterClassSignupResult;
import tv.galsania.edu.art.widget.LoadingProgress;

@SuppressWarnings("unused")
public class MasterClassSignupResultActivity extends BaseListActivity2 {

    @Bind(R.id.wait)
    LoadingProgress mWait;
    /**
     * Set from the success extra in readIntent, defaulting to true; read by the title, getStruct
     * and the adapter's count, row types and head row.
     */
    private boolean success;
    /**
     * Holds the loaded bean and items; the adapter reads mBean, getItem, getCurrentTotalCount and
     * isEnd from it.
     */
    StructMasterClassSignupResult struct = new StructMasterClassSignupResult();

    @Override
    protected int getLayoutId() {
        return R.layout.layout_state_list;
    }

    @Override
    protected void showLoading() {
        mWait.show();
    }

    @Override
    protected void hideLoading() {
        mWait.hide();
    }

    protected void showError(String message) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If readIntent has not set success before this line, the field is still false and the
        // failure title appears.
        setTitle(success?R.string.master_class_signup_result_success:R.string.master_class_signup_result_failure);
    }

    @Override
    protected void readIntent() {
        // Read before super.readIntent, so the flag is already set while the base method runs.
        success = getIntent().getBooleanExtra("success", true);
        super.readIntent();
    }

    @Override
    StructBase getStruct() {
        // Ids default to 0 when the extras are absent. On failure no struct is returned, so
        // nothing is requested, the wait view goes and mBean stays null.
        struct.setId(getIntent().getLongExtra("id", 0), getIntent().getLongExtra("oid", 0));

        if (success) {
            return struct;
        }
        hideLoading();
        return null;
    }

    @Override
    RecyclerView.Adapter createAdapter() {
        return new SignupResultAdapter();
    }

    /**
     * View types start at 2 because onCreateViewHolder uses 0 for signup entries and 1 for the
     * load-more row.
     */
    private static final int typeHead = 2;
    private static final int typeInfo = 3;
    private static final int typeTip = 4;
    private static final int typeRetry = 5;
    class SignupResultAdapter extends RecyclerView.Adapter<SignupResultViewHolder> {
        SignupResultAdapter() {
            // Stable ids here are just positions (see getItemId), so a row's id changes when rows
            // are added before it.
            setHasStableIds(true);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public SignupResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == typeHead) {
                return new SignupResultViewHolder(LayoutInflater.from(MasterClassSignupResultActivity.this).inflate(R.layout.item_master_class_signup_result_head, parent, false), viewType);
            } else if (viewType == typeInfo) {
                return new SignupResultViewHolder(LayoutInflater.from(MasterClassSignupResultActivity.this).inflate(R.layout.item_master_class_signup_result_info, parent, false), viewType);
            } else if (viewType == typeTip) {
                return new SignupResultViewHolder(LayoutInflater.from(MasterClassSignupResultActivity.this).inflate(R.layout.item_master_class_signup_result_tip, parent, false), viewType);
            } else if (viewType == typeRetry) {
                return new SignupResultViewHolder(LayoutInflater.from(MasterClassSignupResultActivity.this).inflate(R.layout.item_master_class_signup_result_retry, parent, false), viewType);
            } else if (viewType == 1) { // load more
                return new SignupResultViewHolder(LayoutInflater.from(MasterClassSignupResultActivity.this).inflate(R.layout.item_loading, parent, false), viewType);
            } else if (viewType == 0) { // signup entry
                return new SignupResultViewHolder(LayoutInflater.from(MasterClassSignupResultActivity.this).inflate(R.layout.item_master_class_signup_result, parent, false), viewType);
            }
            // getItemViewType only yields 0 to 5, so this adapter's own types never reach this
            // null.
            return null;
        }

        @Override
        public void onBindViewHolder(SignupResultViewHolder holder, int position) {
            int type = getItemViewType(position);
            if (type == typeHead) {
                holder.face.setImageResource(success?R.drawable.ic_pay_result_success:R.drawable.ic_pay_result_failure);
                holder.status.setTextColor(success?getResources().getColor(R.color.green):getResources().getColor(R.color.text_gray));
                if (struct.mBean != null) {
                    holder.status.setText(struct.mBean.status_hints);
                    holder.order.setText(struct.mBean.order_num);
                    holder.title.setText(struct.mBean.title);
                } else {
                    // Without a bean, as on failure, the head falls back to the title, order_id
                    // and error extras; a missing extra leaves the layout's own text in place.
                    String title = getIntent().getStringExtra("title");
                    String order_num = getIntent().getStringExtra("order_id");
                    String status_hints = getIntent().getStringExtra("error");
                    if (status_hints != null)
                        holder.status.setText(status_hints);
                    if (order_num != null)
                        holder.order.setText(order_num);
                    if (title != null)
                        holder.title.setText(title);
                }
            } else if (type == typeInfo) {
                // Info and tip rows exist only when success is true and mBean is set (see
                // getItemCount), so mBean is not null here.
                holder.title.setText(struct.mBean.hints_top);
            } else if (type == typeTip) {
                holder.title.setText(struct.mBean.hints_bottom);
            } else if (type == 0) {
                // Entries start at position 2, after head and info, so the item index is position
                // - 2 and the shown number is position - 1: position 2 shows item 0, numbered 1.
                StructMasterClassSignupResult.StructBean.ItemBean item = (StructMasterClassSignupResult.StructBean.ItemBean) struct.getItem(position - 2);
                holder.index.setText(String.valueOf(position - 1));
                holder.name.setText(item.name);
                holder.phone.setText(item.tel);
                holder.sequence.setText(item.series);
            }
        }

        @Override
        public int getItemCount() {
            // Failure always shows two rows, head and retry.
            int count = 2;
            if (success) {
                // On success no rows are shown until the bean has arrived.
                count = 0;
                int total = struct.getCurrentTotalCount();
                if (struct.mBean != null) {
                    // Head, info and tip, plus one row per loaded item; a load-more row is added
                    // only while more pages remain and at least one item exists. Example: total 5,
                    // not at the end, gives 5 + 3 + 1 = 9 rows, with position 7 as load-more and
                    // position 8 as tip; at the end it gives 8.
                    count = total + 3;
                    count += struct.isEnd()||total == 0?0:1; //+load more
                }
            }
            return count;
        }

        @Override
        public int getItemViewType(int position) {
            // Defaults to 1 (load more); only the second-to-last position keeps it, and only when
            // getItemCount counted a load-more row.
            int type = 1;
            if (position == 0) {
                type = typeHead;
            } else if (!success) {
                type = typeRetry;
            } else if (position == 1) {
                type = typeInfo;
            } else if (position + 1 == getItemCount()) {
                type = typeTip;
            } else if (struct.getCurrentTotalCount() == 0 || struct.isEnd() || position != getItemCount() - 2) {
                type = 0;
            }
            return type;
        }
    }

    /**
     * One holder class serves every row type; only the views for its viewType are looked up and
     * the rest stay null, so a holder must be bound with the type it was created for.
     */
    class SignupResultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView face;
        TextView status;
        TextView order;
        TextView title;
        View lineOrder;
        TextView retry;
        TextView index;
        TextView name;
        TextView phone;
        TextView sequence;

        public SignupResultViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == typeHead) {
                face = (ImageView) itemView.findViewById(R.id.face);
                status = (TextView) itemView.findViewById(R.id.status);
                order = (TextView) itemView.findViewById(R.id.order);
                title = (TextView) itemView.findViewById(R.id.title);
                lineOrder = itemView.findViewById(R.id.line_order);
            } else if (viewType == typeInfo) {
                title = (TextView) itemView.findViewById(R.id.title);
            } else if (viewType == typeTip) {
                title = (TextView) itemView.findViewById(R.id.title);
            } else if (viewType == typeRetry) {
                retry = (TextView) itemView.findViewById(R.id.retry);
                // Only the retry row has a click handler, and tapping it closes the screen.
                retry.setOnClickListener(this);
            } else if (viewType == 0) {
                index = (TextView) itemView.findViewById(R.id.index);
                name = (TextView) itemView.findViewById(R.id.name);
                phone = (TextView) itemView.findViewById(R.id.phone);
                sequence = (TextView) itemView.findViewById(R.id.sequence);
            }
        }

        @Override
        public void onClick(View v) {
            if (v == retry) {
                supportFinishAfterTransition();
            }
        }
    }
}
