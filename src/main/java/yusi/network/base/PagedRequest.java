/*
 * Keeps a list of items loaded page by page, where a page shorter than PAGE_SIZE, an empty page or
 * a recoverable error marks the end. The first page, or the first after a cached page, clears the
 * list and becomes data, and later pages are appended. A footer slot is shown while the end is not
 * reached.
 */
package yusi.network.base;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import yusi.network.bean.JavaBean;

/**
 * 分页请求
 */
public abstract class PagedRequest<T extends JavaBean> extends ApiRequest<T> implements ListDataSource<T> {
    protected static final int PAGE_SIZE = 20;
    protected int page = 0;
    public ArrayList<Object> items = new ArrayList<>();
    /**
     * Set by a short or empty page or by a recoverable error; cleared by clear() and reload().
     */
    protected boolean reachedEnd = false;
    private boolean lastRefresh;

    @Override
    public int getDisplayCount() {
        int itemCount = getItemCount();
        return itemCount + (isLoadFinished() || itemCount == 0 ? 0 : 1);
    }

    /**
     * 获取自己的数据集长度。
     */
    public int getItemCount() {
        return items.size();
    }

    @Override
    public boolean isFooter(int position) {
        return getItemCount() != 0 && !isLoadFinished() && position == getDisplayCount() - 1;
    }

    @Override
    public boolean isEmpty() {
        return super.isEmpty() || isSuccess() && getItemCount() == 0;
    }

    public Object getItem(int position) {
        if (position < 0) {
            return null;
        }
        if (position < items.size()) {
            return items.get(position);
        } else {
            //此处是footer
            return null;
        }
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams params = super.buildParams();
        // Pages are 1-based in the request: with no pages loaded, it asks for page 1.
        params.put("page", getPage() + 1);
        params.put("num", PAGE_SIZE);
        params.put("pagecount", PAGE_SIZE);
        return params;
    }

    public int getPage() {
        return page;
    }

    @Override
    public boolean hasNextPage() {
        return !reachedEnd;
    }


    @Override
    public void reset() {
        super.reset();
        clear();
    }

    @Override
    public void load() {
        // 已加载完毕时不再请求
        if (isLoadFinished()) {
            return;
        }
        super.load();
    }

    @Override
    public boolean isLoadFinished() {
        return reachedEnd;
    }

    /**
     * Only ApiRequest's reset runs here, so the current items stay until the first new page
     * arrives.
     */
    public void reload() {
        super.reset();
        reachedEnd = false;
        page = 0;
        load();
    }

    public void clear() {
        page = 0;
        items.clear();
        reachedEnd = false;
    }

    @Override
    protected void notifyRecoverableError(String msg) {
        super.notifyRecoverableError(msg);
        // A recoverable error ends paging, so later load() calls send no request.
        reachedEnd = true;
    }

    @Override
    protected void onBeanLoaded(boolean refresh, final T bean) {
        //设置数据
        if (page == 0 || lastRefresh) {
            clear();
            data = bean;
        }
        lastRefresh = refresh;
        page++;

        List<?> list = parseList(bean);
        if (list != null && list.size() > 0) {
            items.addAll(list);
            // A page of 20 items keeps paging, while a page of 7 ends it, since fewer than
            // PAGE_SIZE means no more pages.
            if (list.size() < PAGE_SIZE) {
                reachedEnd = true;
            }
        } else {
            reachedEnd = true;
        }


    }

    @Override
    public void invalidate() {
        // With listeners attached the list reloads at once; otherwise it is only flagged.
        if (getListeners().size() > 0) {
            reload();
        } else {
            super.invalidate();
        }
    }

    @Override
    protected void readState(Parcel in) {
        // Must read in the same order as writeState, after the base fields.
        super.readState(in);
        reachedEnd = in.readInt() > 0;
        page = in.readInt();
        lastRefresh = in.readInt() > 0;

    }

    @Override
    protected void writeState(Parcel dest) {
        super.writeState(dest);
        dest.writeInt(reachedEnd ? 1 : 0);
        dest.writeInt(page);
        dest.writeInt(lastRefresh ? 1 : 0);

    }
}
