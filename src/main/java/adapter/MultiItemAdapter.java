/*
 * Thin base over the library's multi-type quick adapter, which maps item-type codes to layouts.
 * The two-argument constructor registers one layout under the default type, 0, so subclasses whose
 * entities all report that type need no further setup. Subclasses with other types add them with
 * registerItemType.
 */
package adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class MultiItemAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseMultiItemQuickAdapter<T, K> {

    protected static final int DEFAULT_TYPE = 0;

    public MultiItemAdapter(List<T> data) {
        super(data);
    }

    public MultiItemAdapter(List<T> data, int layoutId) {
        super(data);
        registerDefaultItemType(layoutId);
    }

    protected void registerItemType(int type, int layoutResId) {
        addItemType(type, layoutResId);
    }

    protected void registerDefaultItemType(int layoutResId) {
        addItemType(getDefaultType(), layoutResId);
    }

    /**
     * Read by registerDefaultItemType, including during the two-argument constructor.
     */
    protected int getDefaultType() {
        return DEFAULT_TYPE;
    }
}
