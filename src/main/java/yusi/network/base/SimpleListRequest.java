/*
 * Single-page list: every load starts again from page 0, and each answer replaces all items and
 * ends paging.
 */
package yusi.network.base;

import yusi.network.bean.JavaBean;

public abstract class SimpleListRequest<T extends JavaBean> extends PagedRequest<T> {

    @Override
    protected void onBeanLoaded(boolean refresh, final T bean) {
        //设置数据
        clear();
        super.onBeanLoaded(refresh, bean);
        reachedEnd = true;
    }

    @Override
    public void load() {
        // Resetting the page here means load() always fetches again.
        super.reset();
        reachedEnd = false;
        page = 0;
        super.load();
    }


}
