/*
 * Shows a list of introduction images for going live, fed by one network request whose result sets
 * the screen title and the adapter's items. createListModel hands this activity's request and
 * adapter to the list model of BaseListActivity, onCreate registers the activity as the request's
 * listener, and a successful result pushes the content list into the adapter. The adapter sizes
 * each image to the screen width by its own ratio. The final row uses a distinct layout whose two
 * views open the live setting screen or the contract screen.
 */
package yusi.ui.impl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import yusi.R;
import yusi.listmodel.ListModel;
import yusi.listmodel.NetworkListImpl;
import yusi.network.base.ApiRequest;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestLiveIntroduce;
import yusi.ui.base.BaseListActivity;
import media.util.ImageLoader;

public class LiveIntroduceActivity extends BaseListActivity implements BaseRequest.ResultListener {
    /**
     * Both objects are created with the instance, before onCreate runs, so createListModel can
     * return them whenever the base class asks for the list model.
     */
    RequestLiveIntroduce request = new RequestLiveIntroduce();
    IntroduceAdapter adapter = new IntroduceAdapter();

    @Override
    public ListModel createListModel() {
        return new NetworkListImpl() {
            @Override
            public ApiRequest createRequest() {
                // The list model gets this same request instance, the one whose listener is added
                // in onCreate.
                return LiveIntroduceActivity.this.request;
            }

            @Override
            public RecyclerView.Adapter createAdapter() {
                return LiveIntroduceActivity.this.adapter;
            }

            @Override
            public RecyclerView.ItemDecoration createItemDecoration() {
                return null;
            }
        };
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        request.addListener(this);
    }

    @Override
    public void onResult(BaseRequest request, BaseRequest.ResultCode code, String message) {
        // Results of any other request, and non-success codes from this one, fall to the else
        // branch and show the message.
        if (request == this.request && code == BaseRequest.ResultCode.Success) {
            RequestLiveIntroduce.StructBean data = this.request.getData();
            setTitleText(data.title);
            adapter.setItems(data.content);

        } else {
            // A duration of -1 is Snackbar.LENGTH_SHORT.
            Snackbar.make(titleView, message, -1).show();
        }
    }

    public class IntroduceAdapter extends NetworkListImpl.NetworkAdapter {
        private static final int TYPE_NORMAL = 0;
        private static final int TYPE_LAST = 1;

        List<RequestLiveIntroduce.StructBean.ContentBean> items;

        /**
         * Only stores the reference; items stays null until the first successful result, which
         * getItemCount treats as empty.
         */
        public void setItems(List<RequestLiveIntroduce.StructBean.ContentBean> items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case TYPE_NORMAL:
                    return new NormalViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_introduce_normal, parent, false));
                case TYPE_LAST:
                    return new LastViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_introduce_last, parent, false));

            }
            return null;
        }

        @Override
        public int getItemViewType(int position) {
            // Only the final position gets the last layout. With 5 items, positions 0 to 3 are
            // TYPE_NORMAL and 4 is TYPE_LAST; with a single item, position 0 is TYPE_LAST.
            if (position == items.size() - 1) {
                return TYPE_LAST;
            }
            return TYPE_NORMAL;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RequestLiveIntroduce.StructBean.ContentBean item = items.get(position);
            Log.d("tag", "xxxxxxx:" + items.size());
            // scale the image to the screen width, keeping its aspect ratio
            double rate = item.height / item.weight;
            // Example: an item with height 1200 and weight 600 gives rate 2.0, so on a
            // 1080-pixel-wide screen the image is set 2160 pixels tall and 1080 wide.
            int height = (int) (ImageLoader.getScreenWidth() * rate);
            Log.d("tag", "xxxxxxx:  height:" + height + "rate:" + rate);
            // Both branches apply the same size and load the same url; they differ only in which
            // holder class supplies the image view.
            switch (getItemViewType(position)) {
                case TYPE_NORMAL: {
                    NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
                    ViewGroup.LayoutParams lp = normalViewHolder.image.getLayoutParams();
                    lp.height = height;
                    lp.width = ImageLoader.getScreenWidth();

                    normalViewHolder.image.setLayoutParams(lp);

                    ImageLoader.with(LiveIntroduceActivity.this).load(item.url).into(normalViewHolder.image);
                    break;
                }

                case TYPE_LAST: {
                    LastViewHolder lastViewHolder = (LastViewHolder) holder;
                    ViewGroup.LayoutParams lp = lastViewHolder.image.getLayoutParams();
                    lp.height = height;
                    lp.width = ImageLoader.getScreenWidth();
                    lastViewHolder.image.setLayoutParams(lp);

                    ImageLoader.with(LiveIntroduceActivity.this).load(item.url).into(lastViewHolder.image);
                    break;
                }
            }

        }

        @Override
        public int getItemCount() {
            // Returning 0 while items is null keeps getItemViewType and onBindViewHolder from
            // reading the list before it has been set.
            return items != null ? items.size() : 0;
        }

        /**
         * Holds the image of every row but the last; ButterKnife.bind fills it through the
         * matching binding class.
         */
        public class NormalViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.image)
            ImageView image;

            public NormalViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * As an inner class of an inner class, this holder can call startActivity on the enclosing
         * activity directly.
         */
        public class LastViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.to_live)
            Button toLive;
            @BindView(R.id.text)
            TextView text;
            @BindView(R.id.image)
            ImageView image;
            @BindView(R.id.to_contract)
            TextView toContract;
            public LastViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            /**
             * Both ids share this handler through the binding's debounced listeners, and the
             * switch picks the screen to open by the clicked view's id.
             */
            @OnClick({R.id.to_live, R.id.to_contract})
            public void OnClick(View view) {
                switch (view.getId()) {
                    case R.id.to_live:
                        startActivity(new Intent(LiveIntroduceActivity.this, LiveSettingActivity.class));
                        break;
                    case R.id.to_contract:
                        startActivity(new Intent(LiveIntroduceActivity.this,ContractActivity.class));
                        break;
                }
            }
        }
    }
}
