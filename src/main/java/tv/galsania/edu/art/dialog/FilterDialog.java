package tv.galsania.edu.art.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

import tv.galsania.edu.art.struct.impl.StructLivingSearch;

/**
 * A category's filter values, shown under the filter bar with the selected one checked; the value
 * picked goes to the listener and the list closes. The bar is marked selected while the list shows.
 */
public class FilterDialog extends PopupWindow {
	/** Hears the position of the value picked. */
	public interface OnSelectListener {
		void onSelect(int position);
	}

	public FilterDialog() {
		super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0xff303030));
	}

	public void show(Activity activity, ArrayList<StructLivingSearch.StructBean.ListBean> values, View anchor,
			final OnSelectListener listener, int selected) {
		List<String> names = new ArrayList<String>();
		for (StructLivingSearch.StructBean.ListBean value : values) {
			names.add(value.name);
		}
		ListView list = new ListView(activity);
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_single_choice, names));
		list.setItemChecked(selected, true);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dismiss();
				listener.onSelect(position);
			}
		});
		setContentView(list);
		anchor.setSelected(true);
		showAsDropDown(anchor);
	}
}
