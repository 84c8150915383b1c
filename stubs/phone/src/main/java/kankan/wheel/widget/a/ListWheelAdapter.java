/*
 * Stand-in for android-wheel's list adapter, ListWheelAdapter over AbstractWheelTextAdapter (not
 * served): one text row per value; configureTextView styles a row, getItemText(index) is the
 * row's text.
 */
package kankan.wheel.widget.a;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import java.util.List;

public class ListWheelAdapter<T> {
    protected final Context context;
    private final List<T> items;

    public ListWheelAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public int getItemsCount() {
        return items.size();
    }

    public CharSequence getItemText(int index) {
        return index >= 0 && index < items.size() ? String.valueOf(items.get(index)) : null;
    }

    public TextView getItem(int index) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(getItemText(index));
        configureTextView(view);
        return view;
    }

    protected void configureTextView(TextView view) {
        view.setTextSize(18);
        view.setPadding(0, 12, 0, 12);
    }
}
