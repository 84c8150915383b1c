/*
 * Lists clarity keys under their display names in a dialog, checks the one in use, and passes the
 * key of a tapped row to a listener after closing. The names come from StructVideoUrl's clarity
 * map. The rows keep the order of the key list, so a row's position indexes that list.
 */
package tv.galsania.edu.art.player;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.impl.StructVideoUrl;

/**
 * The clarities a part can play in, by name, the one in use checked, in a dialog over the player;
 * picking one tells the listener its key and closes the dialog.
 */
public class ClarityDialog extends Dialog implements AdapterView.OnItemClickListener {
    private final Activity activity;
    private final ListView list;
    private final Map<String, String> names;
    /**
     * Keys in row order; replaced on each setClarities and read when a row is tapped.
     */
    private List<String> clarities = new ArrayList<String>();
    private ClarityPicker.OnSelectListener listener;

    public ClarityDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        setContentView(R.layout.popup_list);
        setTitle(R.string.player_clarity);
        names = StructVideoUrl.getClarityMap(activity);
        list = (ListView) findViewById(R.id.list);
        list.setOnItemClickListener(this);
    }

    public void setOnSelectListener(ClarityPicker.OnSelectListener listener) {
        this.listener = listener;
    }

    public void setClarities(List<String> clarities, String current) {
        this.clarities = clarities;
        List<String> labels = new ArrayList<String>();
        for (String clarity : clarities) {
            // A key with no name in the map is shown as the key itself.
            labels.add(names.containsKey(clarity) ? names.get(clarity) : clarity);
        }
        list.setAdapter(new ArrayAdapter<String>(activity, R.layout.item_filter_popup, labels));
        // indexOf gives -1 when current is null or not offered, and then no row is checked.
        int checked = clarities.indexOf(current);
        if (checked >= 0) {
            list.setItemChecked(checked, true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Closes first, then reports the key; with no listener set, a tap only closes the dialog.
        dismiss();
        if (listener != null) {
            listener.onSelect(clarities.get(position));
        }
    }
}
