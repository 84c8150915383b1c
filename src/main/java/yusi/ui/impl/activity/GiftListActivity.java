/*
 * Shows the user's received gifts in a four-column grid. BaseListActivity gets a list model whose
 * request is mineGiftRequest. The adapter reads both the item count and each item straight from
 * that same request's data, so the list shows whatever the request last loaded. Each cell shows an
 * icon loaded through ImageLoader, a title and a count.
 */
package yusi.ui.impl.activity;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import yusi.R;
import yusi.listmodel.ListModel;
import yusi.listmodel.NetworkListImpl;
import yusi.network.base.ApiRequest;
import yusi.network.impl.RequestMineGift;
import yusi.ui.base.BaseListActivity;
import media.util.ImageLoader;

/**
 * 我的礼物
 */

public class GiftListActivity extends BaseListActivity {

    @Override
    protected int getContentLayoutId() {
        // Supplies this screen's layout to BaseListActivity, which also holds the btn_go_exchange
        // button bound to clickNext.
        return R.layout.activity_gift_list;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("我收到的礼物");
    }


    @OnClick(R.id.btn_go_exchange)
    public void clickNext() {

    }

    /**
     * One instance is shared by createRequest and the adapter. That sharing is how loaded data
     * reaches the cells.
     */
    RequestMineGift mineGiftRequest = new RequestMineGift();

    @Override
    public ListModel createListModel() {

        return new NetworkListImpl() {
            @Override
            public ApiRequest createRequest() {
                return mineGiftRequest;
            }

            @Override
            public RecyclerView.LayoutManager createLayoutManager(Context context) {
                // Lays out four equal columns that scroll vertically, in normal order.
                GridLayoutManager layoutManager = new GridLayoutManager(GiftListActivity.this, 4, GridLayoutManager.VERTICAL, false);
                return layoutManager;
            }


            @Override
            public RecyclerView.ItemDecoration createItemDecoration() {
                return new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        // Each cell gets the space_30dp dimension in pixels above and below it,
                        // and no side inset. Two neighbouring rows are therefore separated by
                        // twice that dimension.
                        int dp20 = getResources().getDimensionPixelSize(R.dimen.space_30dp);
                        outRect.set(0, dp20, 0, dp20);
                    }
                };
            }

            @Override
            public RecyclerView.Adapter createAdapter() {
                return new GiftAdapter();
            }

            class GiftAdapter extends NetworkAdapter {
                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    // The cast holds because onCreateViewHolder builds only GiftViewHolder
                    // instances, whatever the viewType.
                    bindGift((GiftViewHolder) holder, position);
                }

                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    RecyclerView.ViewHolder holder = createGiftHolder(parent, viewType);
                    return holder;
                }

                public GiftViewHolder createGiftHolder(ViewGroup parent, int viewType) {
                    LayoutInflater inflater = LayoutInflater.from(GiftListActivity.this);
                    // Inflates against the parent for its layout params without attaching, because
                    // RecyclerView attaches the view itself.
                    View view = inflater.inflate(R.layout.item_gift_mode, parent, false);
                    return new GiftViewHolder(view);
                }

                @Override
                public int getItemCount() {
                    // The count comes from the request and must match the size of getData().list,
                    // or bindGift would index past the list.
                    return mineGiftRequest.getItemCount();
                }

                public void bindGift(GiftViewHolder holder, int position) {
                    // The adapter position is used directly as an index into the loaded list.
                    RequestMineGift.StructBean.DataBean bean = mineGiftRequest.getData().list.get(position);
                    ImageLoader.with(GiftListActivity.this)
                            .load(bean.icon)
                            .into(holder.giftImage);
                    holder.giftTitle.setText(bean.title);
                    // The count is turned into a string before it is set as the cell text.
                    holder.giftNum.setText(String.valueOf(bean.havedNum));
                }

                class GiftViewHolder extends RecyclerView.ViewHolder {
                    ImageView giftImage;
                    TextView giftTitle;
                    TextView giftNum;

                    public GiftViewHolder(View itemView) {
                        super(itemView);
                        // Views are found once per holder and reused on every rebind.
                        giftImage = (ImageView) itemView.findViewById(R.id.gift_img);
                        giftTitle = (TextView) itemView.findViewById(R.id.gift_title);
                        giftNum = (TextView) itemView.findViewById(R.id.gift_num);
                    }
                }

            }
        };
    }

}
