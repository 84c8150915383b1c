/*
 * Builds the gift picker as swipeable pages: the constructor splits the gift list into pages of
 * eight, and each page is a fixed four-column grid served by GiftItemAdapter. Pressing a gift cell
 * shrinks it and releasing restores it. A release inside the cell passes the gift to
 * OnGiftClickListener only when the user's coin count covers its num; otherwise it shows a toast.
 * The page lists are built once here and never changed.
 */
package yusi.live.other;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import yusi.R;
import yusi.live.session.UserSession;
import yusi.network.impl.RequestLiveGiftList;
import media.util.ImageLoader;

public class GiftPagerAdapter extends PagerAdapter {

    private Context context;
    private OnGiftClickListener listener;
    private ArrayList<ArrayList<RequestLiveGiftList.GiftBean>> pages = new ArrayList<>();

    public GiftPagerAdapter(ArrayList<RequestLiveGiftList.GiftBean> gifts, Context context, OnGiftClickListener listener) {
        this.context = context;

        this.listener = listener;

        //分割礼物列表，每8个礼物一页
        ArrayList<RequestLiveGiftList.GiftBean> page = null;
        // A new page starts at each index divisible by 8, and the page before is stored at that
        // point; the last gift stores the final page. With 10 gifts, indices 0 to 7 fill page one,
        // index 8 stores it and starts page two, and index 9 stores page two, giving 2 pages; 8
        // gifts give 1 page and an empty list gives none.
        for (int i = 0; i < gifts.size(); i++) {
            if (i % 8 == 0) {
                if (i > 0) pages.add(page);
                page = new ArrayList<>();
            }
            page.add(gifts.get(i));
            if (i == gifts.size() - 1) pages.add(page);
        }
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View content = LayoutInflater.from(context).inflate(R.layout.gift_pager_layout, container ,false);
        RecyclerView list = (RecyclerView) content.findViewById(R.id.list);
        // Scrolling is off both ways, so a page shows its up to eight gifts as at most two rows of
        // four and swiping is left to the pager.
        list.setLayoutManager(new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false){
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        list.setAdapter(new GiftItemAdapter(pages.get(position)));
        // The page view itself is the key object, which isViewFromObject compares by identity and
        // destroyItem removes.
        container.addView(content);
        return content;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    class GiftItemAdapter extends RecyclerView.Adapter {
        private ArrayList<RequestLiveGiftList.GiftBean> gifts;

        GiftItemAdapter(ArrayList<RequestLiveGiftList.GiftBean> gifts) {
            this.gifts = gifts;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindGift((GiftViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public GiftViewHolder createHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gift_item_layout, parent, false);
            return new GiftViewHolder(itemView);
        }

        public void bindGift(final GiftViewHolder holder, final int position) {
            ImageLoader.with(context).load(gifts.get(position).icon).into(holder.iconImage);
            // Shows num, the cost that is checked against the coin count on release.
            holder.priceText.setText(" " + gifts.get(position).num);

            holder.itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            //按下去的时候表现为缩小
                            holder.itemView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.click_scale_down));
                            break;
                        // The scale-up runs on every release, even one that ends up sending
                        // nothing.
                        case MotionEvent.ACTION_UP:
                            //放开的时候恢复原状
                            holder.itemView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.click_scale_up));
                            // A release outside the cell does not send the gift.
                            if (event.getX() < 0 || event.getY() < 0 || event.getX() >= v.getWidth() || event.getY() >= v.getHeight()) break;
                            //判断是否能够发送礼物
                            if (UserSession.getInstance().getCoinCount() < gifts.get(position).num) {
                                Toast.makeText(context, "您的鲸币数量不足", Toast.LENGTH_SHORT).show();
                            } else if (listener != null) listener.onGiftClick(gifts.get(position), holder.iconImage);
                            break;
                        // A cancelled gesture, as when a parent takes the touch over, only
                        // restores the scale.
                        case MotionEvent.ACTION_CANCEL:
                            holder.itemView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.click_scale_up));
                            break;
                    }
                    // Consuming ACTION_DOWN is what lets the cell receive the later UP or CANCEL
                    // of the same gesture.
                    return true;
                }
            });
        }

        @Override
        public int getItemCount() {
            return gifts == null ? 0 : gifts.size();
        }

        class GiftViewHolder extends RecyclerView.ViewHolder {

            TextView priceText;
            ImageView iconImage;

            public GiftViewHolder(View itemView) {
                super(itemView);
                priceText = (TextView) itemView.findViewById(R.id.price);
                iconImage = (ImageView) itemView.findViewById(R.id.icon);
            }
        }
    }

    /**
     * Receives the chosen gift and its icon view, called only after the coin check has passed.
     */
    public interface OnGiftClickListener{
        void onGiftClick(RequestLiveGiftList.GiftBean bean, ImageView icon);
    }

}
