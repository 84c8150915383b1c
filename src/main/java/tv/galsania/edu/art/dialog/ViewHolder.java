/*
 * Holds the views of one grid row, attached as its tag so the list handlers can reach them.
 */
package tv.galsania.edu.art.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ViewHolder {
	public TextView nameView;
	public TextView descView;
	public TextView timeView;
	public ImageView imageView;
	public View selectedMark;

	public ViewHolder() {
	}
}
