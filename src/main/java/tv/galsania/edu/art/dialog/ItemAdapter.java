/*
 * A grid adapter base that inflates one row layout per cell and attaches a ViewHolder to it;
 * subclasses supply the item count.
 */
package tv.galsania.edu.art.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import tv.galsania.edu.art.R;

public abstract class ItemAdapter extends BaseAdapter {
	private Context context;

	public ItemAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Items are addressed by position only: there is no item object, and each id equals its
	 * position.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		if (view == null) {
			ViewHolder holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.list_dialog_item, viewGroup, false);
			holder.nameView = (TextView) view
					.findViewById(R.id.name);
			holder.selectedMark = view.findViewById(R.id.outouched);
			holder.timeView = (TextView) view.findViewById(R.id.time);
			holder.descView = (TextView) view.findViewById(R.id.name2);
			// The holder is stored as the tag so ItemSelectListener and SelectInitRunnable can
			// reach selectedMark from the row view alone.
			view.setTag(holder);
		} else {
			view.getTag();
		}
		return view;
	}
}
