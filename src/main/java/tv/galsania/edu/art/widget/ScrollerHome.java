/*
 * Home section that holds the profile card, four HomeItem cards and buttons for the newest and
 * limited lists. On attach, it puts one HomeResultListener on the cached home, recent and logout
 * structs and requests the lazy ones. It also registers a receiver for countdown tick and finish
 * broadcasts and calls refreshContent, which fills the cards only when homeData.isNew() and
 * recentData.isReturned() both hold. Clicks open the list, login or personal screens, and focus
 * brings a view to the front and scales it up. Detach undoes each registration.
 */
package tv.galsania.edu.art.widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import de.greenrobot.event.EventBus;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.activity.LimitedListActivity;
import tv.galsania.edu.art.activity.LoginActivity;
import tv.galsania.edu.art.activity.MainActivity;
import tv.galsania.edu.art.activity.NewestListActivity;
import tv.galsania.edu.art.activity.PersonalActivity;
import tv.galsania.edu.art.activity.TabbedActivity;
import tv.galsania.edu.art.service.CountDownService;
import tv.galsania.edu.art.struct.base.ResultListener;
import tv.galsania.edu.art.struct.impl.StructHome;
import tv.galsania.edu.art.struct.impl.StructHome.StructBean.TypeBean.ItemBean;
import tv.galsania.edu.art.struct.impl.StructLogin;
import tv.galsania.edu.art.struct.impl.StructLogout;
import tv.galsania.edu.art.struct.impl.StructRecent;
import tv.galsania.edu.art.g.PlatformUtils;
import tv.galsania.edu.art.util.StructCache;

public class ScrollerHome extends BaseScroller implements View.OnClickListener, View.OnFocusChangeListener {

    public ProfileItem profileItem;
    HomeItem[] homeItems;// 0:recent or subscribe, 1:subscribe, 2:limited, 3:limited
    ImageView newestButton;
    ImageView limitedButton;
    /**
     * Fetched once from StructCache at construction; the requests in onAttachedToWindow run only
     * while a struct is still lazy.
     */
    StructHome homeData = StructCache.getInstance().getStructHome();
    StructRecent recentData = StructCache.getInstance().getStructRecent();
    StructLogout logoutData = StructCache.getInstance().getStructLogout();
    private ResultListener resultListener = new HomeResultListener(this);
    private BroadcastReceiver countDownReceiver = new HomeCountDownReceiver(this);

    public ScrollerHome(Context context) {
        this(context, null);
    }

    public ScrollerHome(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollerHome(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        View root = inflate(context, R.layout.item_home_section, this);
        bindViews(root);
    }

    private void bindViews(View root) {
        profileItem = (ProfileItem) root.findViewById(R.id.profileItem);
        homeItems = new HomeItem[] { (HomeItem) root.findViewById(R.id.homeItem_recent),
                (HomeItem) root.findViewById(R.id.homeItem2),
                (HomeItem) root.findViewById(R.id.homeItem_limited),
                (HomeItem) root.findViewById(R.id.homeItem_limited2), };
        newestButton = (ImageView) root.findViewById(R.id.newestButton);
        limitedButton = (ImageView) root.findViewById(R.id.limitedButton);

        profileItem.setOnFocusChangeListener(this);
        profileItem.setOnClickListener(this);
        newestButton.setOnFocusChangeListener(this);
        newestButton.setOnClickListener(this);
        limitedButton.setOnFocusChangeListener(this);
        limitedButton.setOnClickListener(this);
        // The cards get only a focus listener here; onClick below acts only on the two buttons and
        // the profile card.
        for (int i = 0; i < homeItems.length; i++) {
            homeItems[i].setOnFocusChangeListener(this);
        }
    }

    private void bindLimitedItem(ItemBean item, int i) {
        // picture_color is parsed as base-16 text, so "FF8800" gives 16746496. A null value, or
        // one beyond the int range, throws NumberFormatException, and this path does no null
        // check.
        homeItems[i].setColor(Integer.valueOf(item.picture_color, 16));
        homeItems[i].setImage(item.picture);
        homeItems[i].refreshCountDown(item);
        homeItems[i].setCourse(item.tvid, item.name);
    }

    private void bindSubscribeItem(ItemBean item, int i) {
        // Unlike a limited card, a subscribe card keeps whatever color it had when picture_color
        // is null.
        if (item.picture_color != null) {
            homeItems[i].setColor(Integer.valueOf(item.picture_color, 16));
        }
        homeItems[i].setImage(item.picture);
        homeItems[i].setMidText(item.name);
        homeItems[i].showSubscribe();
        homeItems[i].setCourse(item.tvid, item.name); 
    }

    final void refreshContent() {
        profileItem.refreshUserInfo();
        // Both conditions are needed because card 0's content depends on the recent result; until
        // both hold, the cards are left as they are.
        if (homeData.isNew() && recentData.isReturned()) {
            CountDownService service = ((MainActivity) getContext()).getCountDownService();
            // The timer is attached only when MainActivity already has its countdown service; the
            // cast needs MainActivity as the host context.
            if (service != null) {
                homeData.setTimer(service);
            }
            List<ItemBean> subscribeList = homeData.getSubscribeList();
            // With a recent course, card 0 shows it and card 1 shows the first subscribe entry;
            // otherwise cards 0 and 1 show the first two subscribe entries. A list shorter than
            // the indexes used throws IndexOutOfBoundsException.
            if (recentData.isNew() && recentData.mBean.mycourse_info != null) {
                bindRecentItem();
                bindSubscribeItem(subscribeList.get(0), 1);// 1st subscribe
            } else {
                bindSubscribeItem(subscribeList.get(0), 0);// 1st subscribe
                bindSubscribeItem(subscribeList.get(1), 1);// 2nd subscribe
            }
            List<ItemBean> limitedList = homeData.getLimitedList();
            bindLimitedItem(limitedList.get(0), 2);
            bindLimitedItem(limitedList.get(1), 3);
        }
    }

    private void bindRecentItem() {
        homeItems[0].setColor(Integer.valueOf(recentData.mBean.mycourse_info.picture_color, 16));
        homeItems[0].setImage(recentData.mBean.mycourse_info.picture);
        homeItems[0].showRecent(recentData.mBean.mycourse_info.video_name);
        homeItems[0].setCourse(recentData.mBean.mycourse_info.tvid, recentData.mBean.mycourse_info.name);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        homeData.addOnResultListener(resultListener);
        recentData.addOnResultListener(resultListener);
        logoutData.addOnResultListener(resultListener);

        // Requests are sent only for structs that are still lazy, so an attach with data already
        // loaded does not request it again.
        if (recentData.isLazy()) {
            recentData.request();
        }
        if (homeData.isLazy()) {
            homeData.request();
        }

        // Registered on every attach and unregistered on detach, so the two calls must stay
        // paired.
        IntentFilter filter = new IntentFilter();
        filter.addAction("tv.galsania.edu.art.countdown_tick");
        filter.addAction("tv.galsania.edu.art.countdown_finish");
        getContext().registerReceiver(countDownReceiver, filter);

        // Any exception from refreshContent, such as a short list or a bad color string, is
        // printed and swallowed, so the attach itself still completes.
        try {
            refreshContent();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        if (v == newestButton) {
            Intent intent = new Intent(getContext(), NewestListActivity.class);
            getContext().startActivity(intent);
        } else if (v == limitedButton) {
            Intent intent = new Intent(getContext(), LimitedListActivity.class);
            getContext().startActivity(intent);
        } else if (v == profileItem) {
            StructLogin structLogin = new StructLogin();
            // When login is needed, the platform's own login runs through TabbedActivity's
            // loginHelper, which requires that host; without it, LoginActivity opens. A logged-in
            // user goes to PersonalActivity.
            if (structLogin.needLogin()) {
                if (PlatformUtils.hasOwnLogin()) {
                    ((TabbedActivity) getContext()).loginHelper.login((Activity) getContext(), null);
                } else {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    getContext().startActivity(intent);
                }
            } else {
                Intent intent = new Intent(getContext(), PersonalActivity.class);
                getContext().startActivity(intent);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the listeners keeps the cached structs from calling into a detached view.
        homeData.removeOnResultListener(resultListener);
        recentData.removeOnResultListener(resultListener);
        logoutData.removeOnResultListener(resultListener);
        getContext().unregisterReceiver(countDownReceiver);
        // setTimer registers the home data again when the cards come back.
        EventBus.getDefault().unregister(homeData);
        super.onDetachedFromWindow();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // bringToFront reorders the views so the enlarged one is drawn over its neighbours,
            // and forceLayout flags this section for a new layout pass.
            v.bringToFront();
            forceLayout();
            // The two buttons grow to 103% and everything else to 105%, with the default duration.
            if (v == limitedButton || v == newestButton) {
                ViewCompat.animate(v).scaleX(1.03f).scaleY(1.03f).start();
            } else {
                ViewCompat.animate(v).scaleX(1.05f).scaleY(1.05f).start();
            }
        } else {
            ViewCompat.animate(v).scaleX(1.0f).scaleY(1.0f).start();
        }
    }
}
