/*
 * Shows clarity keys as named rows in a focusable popup list near the lower right of the window,
 * and hands the tapped key to a listener after closing. The names come from StructVideoUrl's
 * clarity map. The rows follow the order of the key list, so a tapped position indexes that list.
 */
package tv.galsania.edu.art.player;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.impl.StructVideoUrl;

/**
 * The clarities a part can play in, by name, over the controller's clarity button; picking one
 * tells the listener its key ("hd", "sd", ...) and closes the list.
 */
public class ClarityPicker extends PopupWindow implements AdapterView.OnItemClickListener {

    public interface OnSelectListener {
        void onSelect(String clarity);
    }

    private final Activity activity;
    private final ListView list;
    private final Map<String, String> names;
    private List<String> clarities = new ArrayList<String>();
    private OnSelectListener listener;

    public ClarityPicker(Activity activity) {
        // The width comes from the player dialog dimension, -2 is the platform's wrap-content
        // height, and true makes the popup focusable so its list takes key input.
        super(LayoutInflater.from(activity).inflate(R.layout.popup_list, null),
                activity.getResources().getDimensionPixelSize(R.dimen.player_dialog_progress_width), -2, true);
        this.activity = activity;
        names = StructVideoUrl.getClarityMap(activity);
        list = (ListView) getContentView().findViewById(R.id.list);
        list.setOnItemClickListener(this);
        // Colour 0 is fully transparent, so only the list layout shows.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /** Shows the clarities (keys) over the anchor, the one in use checked. */
    public void show(View anchor, List<String> clarities) {
        // Replaced each time the list opens; tap positions are read against this list.
        this.clarities = clarities;
        List<String> labels = new ArrayList<String>();
        for (String clarity : clarities) {
            labels.add(names.containsKey(clarity) ? names.get(clarity) : clarity);
        }
        list.setAdapter(new ArrayAdapter<String>(activity, R.layout.item_filter_popup, labels));
        // The anchor only supplies the window to attach to. With BOTTOM and RIGHT gravity the y
        // offset is measured up from the window's bottom, so the list sits one anchor-height above
        // it, at the right edge.
        showAtLocation(anchor, Gravity.BOTTOM | Gravity.RIGHT, 0, anchor.getHeight());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismiss();
        if (listener != null) {
            // Runs after dismiss; without a listener a tap only closes the list.
            listener.onSelect(clarities.get(position));
        }
    }
}
