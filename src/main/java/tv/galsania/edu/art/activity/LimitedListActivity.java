/*
 * Lists the limited-time entries of the shared home structure, each drawn with a countdown.
 * Creating the activity sets the title, adds a result listener to the home structure and registers
 * a receiver for the countdown tick and finish broadcasts. Destroying it removes both again, so
 * these steps must stay paired.
 */
package tv.galsania.edu.art.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import roboguice.context.event.OnCreateEvent;
import roboguice.context.event.OnDestroyEvent;
import roboguice.event.Observes;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.base.ResultListener;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.impl.StructHome;
import tv.galsania.edu.art.util.StructCache;
import tv.galsania.edu.art.widget.ItemView;

public class LimitedListActivity extends ItemListActivity {
    /**
     * 主页结构体
     */
    StructHome structHome = StructCache.getInstance().getStructHome();

    /**
     * 结果回调
     */
    private ResultListener resultListener = new LimitedListResultListener(this);

    /**
     * 倒计时通知
     */
    private BroadcastReceiver countdownReceiver = new CountdownReceiver(this);

    /**
     * Roboguice calls this on destroy. The home structure comes from a process-wide cache and the
     * listener holds this activity, so without removal the activity would stay reachable after
     * closing.
     */
    private void onDestroyEvent(@Observes OnDestroyEvent event) {
        structHome.removeOnResultListener(resultListener);

        // 取消倒计时通知注册
        unregisterReceiver(countdownReceiver);
    }

    @Override
    protected void bindItem(ItemView itemView, int position) {
        // 获取要绑定的项目
        StructHome.StructBean.TypeBean.ItemBean itemBean = structHome.getLimitedList().get(position);

        // 设置背景色和图片
        itemView.setColor(Integer.valueOf(itemBean.picture_color, 16));
        itemView.setImage(itemBean.picture);
        itemView.refreshCountDown(itemBean);

        // 设置节目信息
        itemView.setProgram(itemBean.tvid, itemBean.name);
    }


    @Override
    StructBase getStruct() {
        return structHome;
    }

    protected void bindItemAt(int position) {
        // Fetches the view currently used for this position and rebinds only that row.
        bindItem((ItemView) ItemViewFactory.getItemView(position), position);
    }

    @Override
    protected int getItemCount() {
        // Reports no rows until isNew() is true, so the list stays empty rather than reading the
        // limited list early.
        if (structHome.isNew()) {
            return structHome.getLimitedList().size();
        } else {
            return 0;
        }
    }

    @Override
    protected void onCreateEvent(@Observes OnCreateEvent event) {
        super.onCreateEvent(event);

        setListTitle(R.string.home_title_limited);

        // 注册结果回调
        structHome.addOnResultListener(resultListener);

        // 注册倒计时通知
        IntentFilter intFilter = new IntentFilter();
        intFilter.addAction("tv.galsania.edu.art.countdown_tick");
        intFilter.addAction("tv.galsania.edu.art.countdown_finish");
        // unregisterReceiver in onDestroyEvent throws if this registration never ran, so the two
        // must stay paired.
        registerReceiver(countdownReceiver, intFilter);

    }

}
