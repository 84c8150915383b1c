/*
 * Marks the grid's initial selection once the grid has laid out, and records that row, possibly
 * null, as the ListDialog's selected row.
 */
package tv.galsania.edu.art.dialog;

import android.view.View;

final class SelectInitRunnable implements Runnable {

	final ListDialog dialog;

	SelectInitRunnable(ListDialog listdialog) {
		dialog = listdialog;
	}

	@Override
	public final void run() {
		View selectView = dialog.gridView
				.getSelectedView();
		if (selectView != null)
			((ViewHolder) selectView.getTag()).selectedMark
					.setVisibility(View.VISIBLE);
		dialog.selectedView = selectView;
	}
}
