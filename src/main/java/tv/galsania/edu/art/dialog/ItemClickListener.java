/*
 * Handles a grid tap by closing the ListDialog first and then passing the tapped position to its
 * callback, if one was given.
 */
package tv.galsania.edu.art.dialog;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
	final ListDialog dialog;

	ItemClickListener(ListDialog listdialog) {
		dialog = listdialog;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view,
			int position, long id) {
		dialog.dismiss();
		if (dialog.callback != null)
			dialog.callback.onChosen(position);
	}
}
