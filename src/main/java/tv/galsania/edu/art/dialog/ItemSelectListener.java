/*
 * Reacts to selection moves in the ListDialog grid: shows each arrow only when items lie beyond
 * that edge, and moves the selected mark from the old row to the new one.
 */
package tv.galsania.edu.art.dialog;

import android.view.View;
import android.widget.AdapterView;

final class ItemSelectListener implements AdapterView.OnItemSelectedListener {

	final ListDialog dialog;

	ItemSelectListener(ListDialog listdialog) {
		dialog = listdialog;
	}

	@Override
	public final void onItemSelected(AdapterView<?> adapterview, View view,
			int position, long id) {
		// Example: with 12 items and the last visible position at 7, 7 < 11, so the next arrow
		// shows.
		int visibility = dialog.gridView.getLastVisiblePosition() < -1
				+ dialog.adapter.getCount() ? View.VISIBLE
				: View.INVISIBLE;
		dialog.nextArrow.setVisibility(visibility);
		visibility = dialog.gridView.getFirstVisiblePosition() > 0 ? View.VISIBLE
				: View.INVISIBLE;
		dialog.prevArrow.setVisibility(visibility);
		if (dialog.selectedView != null)
			((ViewHolder) dialog.selectedView.getTag()).selectedMark
					.setVisibility(View.GONE);
		((ViewHolder) view.getTag()).selectedMark.setVisibility(View.VISIBLE);
		dialog.selectedView = view;
	}

	@Override
	public final void onNothingSelected(AdapterView<?> adapterview) {
	}
}
