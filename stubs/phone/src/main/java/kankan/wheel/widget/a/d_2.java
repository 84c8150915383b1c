/*
 * Stand-in for android-wheel's renamed list adapter (ListWheelAdapter over
 * AbstractWheelTextAdapter): one text row per value; a(TextView) styles a row, f(index) is the
 * row's text.
 */
package kankan.wheel.widget.a;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import java.util.List;

public class d_2<T> {
    protected final Context context;
    private final List<T> items;

    public d_2(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public int getItemsCount() {
        return items.size();
    }

    public CharSequence f(int index) {
        return index >= 0 && index < items.size() ? String.valueOf(items.get(index)) : null;
    }

    public TextView getItem(int index) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(f(index));
        a(view);
        return view;
    }

    protected void a(TextView view) {
        view.setTextSize(18);
        view.setPadding(0, 12, 0, 12);
    }
}
