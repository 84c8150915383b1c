/*
 * Shows a small list of the other available clarity options just above an anchor view, and reports
 * the one the user taps. showAt copies the caller's list, drops the clarity currently stored in
 * AppSettings, and sizes the window to one row height per remaining entry. It then places the
 * window centred over the anchor. The inner adapter reads that same filtered list and turns each
 * code into a label from RequestVideoUrl.loadClarityMap. A tap dismisses the popup and passes the
 * tapped code to the listener, so showAt must run before any click can occur.
 */
package video.player;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import yusi.R;
import yusi.network.impl.RequestVideoUrl;
import media.util.AppSettings;

public class ClarityPopup extends PopupWindow implements AdapterView.OnItemClickListener {
    Context context;
    LayoutInflater inflater;
    ListView listView;
    private ClaritySelectListener selectListener;
    ClarityAdapter adapter;
    private String selectedClarity;
    private List<String> clarities;

    public ClarityPopup(Context context) {
        this.context = context;
        // The width is fixed once here; the height changes on every showAt because it depends on
        // how many entries remain.
        setWidth(context.getResources().getDimensionPixelOffset(R.dimen.space_60dp));
        inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.player_dialog_clarity, null);
        setContentView(contentView);
        listView = (ListView) contentView.findViewById(R.id.list);
        adapter = new ClarityAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Colour 0 is fully transparent, so only the inflated layout is visible; together with the
        // focusable and outside-touchable flags, a set background lets a touch outside close the
        // window.
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
    }

    // Lists every clarity except the current one, just above the anchor view.
    public void showAt(View container, List<String> clarities) {
        // A fresh copy is made on each call, so removing the current clarity never changes the
        // caller's list.
        this.clarities = new ArrayList<>();
        this.clarities.addAll(clarities);
        String clarity = AppSettings.getPlayerClarity();
        // remove drops only the first equal entry; if the stored clarity is not in the list, every
        // entry stays.
        this.clarities.remove(clarity);
        selectedClarity = clarity;
        adapter.notifyDataSetChanged();
        // One row height per entry: with three clarities and one of them current, the height is
        // two times the 30dp size in pixels; an empty list gives height 0.
        setHeight(context.getResources().getDimensionPixelOffset(R.dimen.space_30dp) * this.clarities.size());
        int[] xy = new int[2];
        container.getLocationOnScreen(xy);
        // x centres the popup on the anchor and y puts its bottom edge on the anchor's top; an
        // anchor at x=100 that is 200 wide, with a 120-wide popup, gives x = 100 + 100 - 60 = 140.
        showAtLocation(container, Gravity.NO_GRAVITY, xy[0] + container.getWidth() / 2 - getWidth() / 2, xy[1] - getHeight());
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // i indexes the filtered list, which is the same list the adapter shows, so the reported
        // code matches the tapped row; the popup is closed before the listener runs.
        dismiss();
        if (selectListener != null) {
            selectListener.onSelect(clarities.get(i));
        }
    }


    class ClarityAdapter extends BaseAdapter {

        /**
         * Maps each clarity code to its display label; it is loaded once, when the popup is built.
         */
        private final HashMap<String, String> labels;

        public ClarityAdapter() {
            labels = RequestVideoUrl.loadClarityMap(context);
        }

        @Override
        public int getCount() {
            // clarities stays null until the first showAt, so the list is empty before then.
            return clarities == null ? 0 : clarities.size();
        }

        @Override
        public Object getItem(int position) {
            // Rows are built straight from clarities in getView, so no item object is needed here.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // The row layout's root must be a TextView, because getView casts convertView to
                // one directly.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_player_clarity_portrait, parent, false);
            }
            ((TextView) convertView).setText(labels.get(clarities.get(position)));
            return convertView;
        }
    }



    public void setSelectListener(ClaritySelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface ClaritySelectListener {
        void onSelect(String str);
    }
}
