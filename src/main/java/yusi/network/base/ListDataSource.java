/*
 * Read-side contract for paged lists: item and footer slots, page and end state, reload and clear,
 * and extracting a bean's list.
 */
package yusi.network.base;

import java.util.List;

public interface ListDataSource<T> {
    int getDisplayCount();

    Object getItem(int position);

    int getItemCount();

    int getPage();

    boolean hasNextPage();

    boolean isFooter(int position);

    boolean isLoadFinished();

    void reload();

    void clear();

    /**
     * 抽取出数组数据，用于设置
     */
    List<?> parseList(T bean);
}
