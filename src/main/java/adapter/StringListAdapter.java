/*
 * RecyclerView adapter base that owns an in-memory list of strings and leaves holder creation and
 * binding to subclasses. Every mutator edits the list and then calls notifyDataSetChanged. Stable
 * ids are derived from each string's hash code.
 */
package adapter;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public abstract class StringListAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private ArrayList<String> items = new ArrayList<>();

    public StringListAdapter() {
        // Stable ids let RecyclerView match rows across full refreshes; getItemId supplies them.
        setHasStableIds(true);
    }

    public void addItem(String item) {
        items.add(item);
        notifyDataSetChanged();
    }

    /**
     * position must lie between 0 and the current size, or ArrayList throws.
     */
    public void insertItem(int position, String item) {
        items.add(position, item);
        notifyDataSetChanged();
    }

    /**
     * A null collection is ignored and causes no refresh.
     */
    public void addItems(Collection<? extends String> items) {
        if (items != null) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void addItemsVarargs(String... items) {
        addItems(Arrays.asList(items));
    }

    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    /**
     * Removes only the first equal string; a string not in the list leaves it unchanged but still
     * triggers a refresh.
     */
    public void removeItem(String item) {
        this.items.remove(item);
        notifyDataSetChanged();
    }

    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Equal strings give equal ids; e.g. two "a" entries both get "a".hashCode(), which is 97.
        return getItem(position).hashCode();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
