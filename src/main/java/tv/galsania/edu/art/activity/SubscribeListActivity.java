/*
 * Lists entries from the shared home structure's subscribe list. Each item shows its watch count
 * on the left and its online time on the right. The result listener added on create is removed on
 * destroy.
 */
package tv.galsania.edu.art.activity;

import roboguice.context.event.OnCreateEvent;
import roboguice.context.event.OnDestroyEvent;
import roboguice.event.Observes;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.base.ResultListener;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.impl.StructHome;
import tv.galsania.edu.art.util.StructCache;
import tv.galsania.edu.art.widget.ItemView;

public class SubscribeListActivity extends ItemListActivity {

    /**
     * 主页结构体
     */
    private StructHome structHome = StructCache.getInstance().getStructHome();

    /**
     * 结果回调
     */
    private ResultListener resultListener = new SubscribeResultListener(this);

    /**
     * The cached home structure outlives the activity and the listener holds it, so removal here
     * is required.
     */
    private void onDestroyEvent(@Observes OnDestroyEvent event) {
        structHome.removeOnResultListener(resultListener);
    }

    @Override
    protected void bindItem(ItemView itemView, int position) {
        // 获取要绑定的项目
        StructHome.StructBean.TypeBean.ItemBean itemBean = structHome.getSubscribeList().get(position);

        // 设置背景色和图片
        itemView.setColor(Integer.valueOf(itemBean.picture_color, 16));
        itemView.setImage(itemBean.picture);

        // Formats the string resource with num_watch as its argument.
        String learnNum = getResources().getString(R.string.home_item_text_learn_num, itemBean.num_watch);
        itemView.setLeftText(learnNum);
        String leftHour = getResources().getString(R.string.home_item_text_left_hour, itemBean.online_time);
        itemView.setRightText(leftHour);
        // The side texts appear only after this call.
        itemView.showSideText();
        // 设置节目信息
        itemView.setProgram(itemBean.tvid, itemBean.name);
    }

    @Override
    StructBase getStruct() {
        return structHome;
    }

    @Override
    protected int getItemCount() {
        // Reports zero rows until isNew() is true.
        if (structHome.isNew()) {
            return structHome.getSubscribeList().size();
        } else {
            return 0;
        }
    }

    @Override
    protected void onCreateEvent(@Observes OnCreateEvent event) {
        super.onCreateEvent(event);
        setListTitle(R.string.home_title_subscribe);

        // 注册结果回调
        structHome.addOnResultListener(resultListener);
    }

}
