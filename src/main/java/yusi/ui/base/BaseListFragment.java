/*
 * Fragment base for a list screen whose ListModel is created in the constructor and bound to the
 * android.R.id.list view each time a view is created. onVisible attaches a request and refreshes
 * the model only when the fragment is added, shown and user-visible. getScrollTarget exposes the
 * model's RecyclerView so SmoothAppBarLayout can sync its offset with the list. The model is
 * detached when the view is destroyed.
 */
package yusi.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import me.henrytao.smoothappbarlayout.SmoothAppBarLayout;
import me.henrytao.smoothappbarlayout.base.ObservableFragment;
import me.henrytao.smoothappbarlayout.base.Utils;

import yusi.R;
import yusi.listmodel.ListModel;

/**
 * List加载通用Fragment
 */
public abstract class BaseListFragment extends BaseLazyFragment implements ObservableFragment {
    protected ListModel listModel;

    public BaseListFragment() {
        listModel = createListModel();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views are bound before onVisible, so attachRequest runs with a list to fill.
        listModel.bindViews(getActivity(), view, android.R.id.list);
        onVisible();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public abstract ListModel createListModel();

    @Override
protected int getLayoutId() {
    return R.layout.layout_state_list;
}

    @Override
    protected void onVisible() {
        // onVisible is reached from both onViewCreated and setUserVisibleHint; this guard means a
        // pager page that is not selected loads nothing until it becomes visible.
        if (!isAdded() || isHidden() || !getUserVisibleHint()) {
            return;
        }
        listModel.attachRequest();
        listModel.onStateChanged(null);
    }

    /**
     * 返回跟随AppBarLayout头部收起展开滚动的View
     */
    @Override
    public View getScrollTarget() {
        // 返回recyclerView
        return listModel.getRecyclerView();
    }


    /**
     * @param appBarLayout appBarLayout
     * @param offset       offset
     * @return 返回是否消耗了Scroll事件
     */
    @Override
    public boolean onOffsetChanged(SmoothAppBarLayout appBarLayout, View target, int offset) {
        // 同步滚动
        return Utils.syncOffset(appBarLayout, target, offset, getScrollTarget());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The base class retains the instance, so this same model is bound again to the next view
        // created in onViewCreated.
        listModel.detach();
    }


}
