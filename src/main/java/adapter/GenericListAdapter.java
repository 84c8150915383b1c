/*
 * Base for ListView adapters over a list of T, plus an optional extra value of type Q for
 * subclasses, which supply getView. Count, item lookup and position-based ids all come from the
 * public items list.
 */
package adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class GenericListAdapter<T, Q> extends BaseAdapter {
    public Context context;
    public List<T> items;
    public Q extra;

    public GenericListAdapter(Context context, List<T> items, Q extra) {
        this.context = context;
        this.items = items;
        this.extra = extra;
    }

    /**
     * Leaves extra null.
     */
    public GenericListAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, though getItem still needs a non-null list.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
}
