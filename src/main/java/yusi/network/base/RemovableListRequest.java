/*
 * Offset request whose reported offset is lowered by the number of items removed locally, so
 * offset 40 after two removals gives 38.
 */
package yusi.network.base;

import yusi.network.bean.JavaBean;

/**
 * 分页请求，使用offset
 */
public abstract class RemovableListRequest<T extends JavaBean> extends OffsetRequest<T> {
    private int removedCount;

    @Override
    public int getOffset() {
        return super.getOffset() - removedCount;
    }

    @Override
    public void clear() {
        super.clear();
        removedCount = 0;
    }

    /**
     * 删除一个元素，已经被删除的会累加到offset中向后台请求。
     */
    public void removeItem(int index) {
        // Out-of-range indices are ignored and not counted.
        if (index >= 0 && index < items.size()) {
            removedCount++;
            items.remove(index);
        }
    }

    @Override
    public void load() {
        super.load();
    }

    public int getRemovedCount() {
        return removedCount;
    }
}
