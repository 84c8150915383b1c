/*
 * Keeps a growing list of items loaded page by page, counting loaded pages in pageIndex and using
 * the total read from each bean to decide when to stop. Each answer's bean goes through parseList
 * and is appended. The first page, or the first after a cached page, clears the list and becomes
 * data. The display count adds a footer slot while more pages remain.
 */
package yusi.network.base;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import yusi.network.bean.JavaBean;

public abstract class OffsetRequest<T extends JavaBean> extends ApiRequest<T> implements ListDataSource<T> {
    public static final int PAGE_SIZE = 20;
    /**
     * Compared with pageIndex, so it acts as a page limit; 0 means the bean gave none.
     */
    private int total = 0;
    private int offset = 0;
    /**
     * Number of pages loaded so far; the next request asks for page pageIndex + 1.
     */
    private int pageIndex = 0;
    public ArrayList<Object> items = new ArrayList<>();
    /**
     * Whether the last bean came from cache, so that the next bean replaces the list rather than
     * extending it.
     */
    private boolean lastRefresh;

    protected abstract int parseOffset(T bean);

    protected abstract int parseTotal(T bean);


    @Override
    public int getDisplayCount() {
        int itemCount = getItemCount();
        return itemCount + (isLoadFinished() || itemCount == 0 ? 0 : 1);
    }

    /**
     * 获取自己的数据集长度。
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    public int getOffset() {
        return offset;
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
        params.put("page", getPage() + 1);
        params.put("num", PAGE_SIZE);
        params.put("pagecount", PAGE_SIZE);
        return params;
    }

    public int getPage() {
        return pageIndex;
    }

    @Override
    public boolean hasNextPage() {
        if (total == 0) {
            return !isEmpty();
        } else {
            return pageIndex < total;
        }
    }

    protected void updatePaging(int offset, int total, int itemSize) {
        this.offset = offset;
        this.total = total;
        pageIndex++;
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
        // While expired or fetching, the list never counts as finished, so load() may go ahead.
        if (!isExpired() && !isFetching()) {
            return getPage() > 0 && !hasNextPage();
        }
        return false;
    }

    /**
     * This calls ApiRequest's reset, not this class's, so the old items stay until the first new
     * page clears them.
     */
    public void reload() {
        super.reset();
        pageIndex = 0;
        load();
    }

    public void clear() {
        pageIndex = 0;
        total = 0;
        offset = 0;
        items.clear();
    }

    @Override
    protected void onBeanLoaded(boolean refresh, T bean) {
        //设置数据
        if (pageIndex == 0 || lastRefresh) {
            clear();
            data = bean;
        }
        lastRefresh = refresh;

        List<?> list = parseList(bean);
        updatePaging(parseOffset(bean), parseTotal(bean), list == null ? 0 : list.size());
        if (list != null) {
            items.addAll(list);
        }
    }

    @Override
    public void invalidate() {
        if (getListeners().size() > 0) {
            reload();
        } else {
            super.invalidate();
        }
    }

    @Override
    protected void readState(Parcel in) {
        super.readState(in);
        total = in.readInt();
        offset = in.readInt();
        pageIndex = in.readInt();
        lastRefresh = in.readInt() > 0;
    }

    @Override
    protected void writeState(Parcel dest) {
        super.writeState(dest);
        dest.writeInt(total);
        dest.writeInt(offset);
        dest.writeInt(pageIndex);
        dest.writeInt(lastRefresh ? 1 : 0);
    }
}
