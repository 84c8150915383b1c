/*
 * Shows a searchable, paged list of students tied to the `gid` passed in the launching intent. A
 * single `RequestBuyedList` instance is shared by the list model, the adapter and the search box.
 * The adapter reads its rows and load state from that request. Typing re-runs the request with the
 * current text, and tapping a student opens `StudyRecordActivity` for that student. The request is
 * given the `gid` before `super.onCreate`, so it is ready when the base list activity builds its
 * model.
 */
package yusi.ui.impl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import yusi.R;
import yusi.app.AppApplication;
import yusi.listmodel.ListModel;
import yusi.listmodel.NetworkListImpl;
import yusi.network.base.ApiRequest;
import yusi.network.impl.RequestBuyedList;
import yusi.ui.base.BaseListActivity;
import media.util.ImageLoader;

/**
 * 已购学生列表
 */

public class PayedStudentsListActivity extends BaseListActivity{

    /**
     * Created with the activity and never replaced. Both `createRequest` and the adapter rely on
     * it being this same instance, so the loaded items and the item counts always come from one
     * source.
     */
    RequestBuyedList buyedRequest = new RequestBuyedList();
    @BindView(R.id.search_key_et)
    EditText searchKeyEt;

    @Override
    public ListModel createListModel() {
        return new NetworkListImpl() {
            @Override
            public ApiRequest createRequest() {
                return buyedRequest;
            }

            @Override
            public RecyclerView.Adapter createAdapter() {
                return new PayedStudentsListActivity.ListAdapter();
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // This runs before `super.onCreate`, which presumably triggers `createListModel`, so the
        // request already holds the `gid` extra when the model first uses it.
        buyedRequest.onError(getIntent().getStringExtra("gid"));
        super.onCreate(savedInstanceState);
        setTitleRes(R.string.payed_student);

        searchKeyEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit resets the request, then sets the `gid` again together with the whole
                // current text as the name filter, and starts a new load. `onStateChanged(null)`
                // then tells the list model to refresh, so results from the old query are not
                // kept.
                buyedRequest.invalidate();
                buyedRequest.setGidAndName(getIntent().getStringExtra("gid"), s.toString());
                buyedRequest.load();
                listModel.onStateChanged(null);
            }
        });
    }

    class ListAdapter extends RecyclerView.Adapter {

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // 10: loading footer, 11: student item
            if (viewType == 10) {
                // Type 10 inflates the loading footer and type 11 inflates a student row. Both
                // layouts are inflated against `parent` without attaching, as RecyclerView
                // requires.
                View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_loading, parent, false);
                return new ItemViewHolder(view, viewType);
            } else if (viewType == 11) {
                View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_buyed_layout, parent, false);
                return new ItemViewHolder(view, viewType);
            } else {
                return null;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ItemViewHolder holder = (ItemViewHolder) viewHolder;
            if (getItemViewType(position) == 11) {
                // Only type 11 rows read from `items`. The footer occupies the extra last position
                // and has no item, so it must never be indexed here.
                final RequestBuyedList.ListEntity item = (RequestBuyedList.ListEntity) buyedRequest.items.get(position);

                ImageLoader.with(AppApplication.getInstance()).load(item.icon).into(holder.headIcon);
                holder.nameView.setText(item.name);
            }
        }

        /**
         * A footer appears only while more pages remain and at least one item has loaded. With 5
         * items not yet finished, `getItemCount` is 6 and position 5 is type 10. With 5 items
         * finished, or 0 items, every position is type 11.
         */
        @Override
        public int getItemViewType(int position) {
            if (buyedRequest.getItemCount() == 0 || buyedRequest.isLoadFinished()) {
                return 11;
            } else {
                if (position == getItemCount() - 1) {
                    return 10;
                } else {
                    return 11;
                }
            }
        }

        @Override
        public int getItemCount() {
            // Adds 1 for the loading footer under the same condition `getItemViewType` uses. The
            // two methods must stay in step, or the footer position would be bound as a student
            // row.
            return buyedRequest.getItemCount() + (buyedRequest.isLoadFinished() || buyedRequest.getItemCount() == 0 ? 0 : 1);
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView headIcon;
        TextView nameView;

        /**
         * Only student rows get the click listener and the icon and name lookups. A footer holder
         * keeps `headIcon` and `nameView` null.
         */
        public ItemViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == 11) {
                itemView.setOnClickListener(this);
                headIcon = (ImageView) itemView.findViewById(R.id.head_icon);
                nameView = (TextView) itemView.findViewById(R.id.name_tv);
            }
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be NO_POSITION (-1) while the layout is changing; such a tap
            // is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // The adapter position equals the index in `items` because the only non-item row, the
            // footer, is always last.
            RequestBuyedList.ListEntity listEntity = (RequestBuyedList.ListEntity) buyedRequest.items.get(getAdapterPosition());
            Intent intent = new Intent(PayedStudentsListActivity.this, StudyRecordActivity.class);
            intent.putExtra("gid", getIntent().getStringExtra("gid"));
            // Concatenating with an empty string turns `uid` and `name` into string extras. The
            // `gid` is passed on from this activity's own intent unchanged.
            intent.putExtra("uid", listEntity.uid + "");
            intent.putExtra("name", listEntity.name + "");
            startActivity(intent);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_payed_students_list;
    }
}
