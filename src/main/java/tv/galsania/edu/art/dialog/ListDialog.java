/*
 * Shows an adapter's items in a grid docked to the bottom of the screen, with arrows hinting at
 * items above or below. ItemSelectListener keeps the arrows and the selected mark current as focus
 * moves, ItemClickListener closes the dialog and reports the chosen position, and
 * SelectInitRunnable marks the starting item after layout. These helpers read and write the
 * package-private fields here, so those fields are shared state between them and the dialog.
 */
package tv.galsania.edu.art.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import tv.galsania.edu.art.R;

public final class ListDialog extends Dialog {
	GridView gridView;
	BaseAdapter adapter;
	OnItemChosen callback;
	/**
	 * The row whose mark is currently shown; the helpers clear its mark before marking the next
	 * row.
	 */
	View selectedView;
	ImageView prevArrow;
	ImageView nextArrow;
	private AdapterView.OnItemClickListener clickListener;
	private AdapterView.OnItemSelectedListener selectListener;
	private int initialPosition;
	public ListDialog(Context context, ItemAdapter itemadapter,
			OnItemChosen onitemchosen, int i) {
		super(context, R.style.Theme_Dialog);
		selectedView = null;
		selectListener = new ItemSelectListener(this);
		clickListener = new ItemClickListener(this);
		adapter = itemadapter;
		callback = onitemchosen;
		initialPosition = i;
	}

	@Override
	protected final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.list_dialog);
		setCancelable(true);
		gridView = (GridView) findViewById(R.id.grid_view);
		prevArrow = (ImageView) findViewById(R.id.arrow_prev);
		nextArrow = (ImageView) findViewById(R.id.arrow_next);
		// These are only the starting states; ItemSelectListener recomputes both arrows each time
		// the selection moves.
		prevArrow.setVisibility(View.INVISIBLE);
		int numItems = adapter.getCount();
		nextArrow.setVisibility(numItems > 8 ? View.VISIBLE : View.INVISIBLE);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(clickListener);
		gridView.setOnItemSelectedListener(selectListener);
		gridView.setSelection(initialPosition);
		// more than 8 items: limit the grid to four rows
		if (numItems <= 8) {
			android.view.ViewGroup.LayoutParams layoutparams = gridView
					.getLayoutParams();
			layoutparams.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
			gridView.setLayoutParams(layoutparams);
		} else {
			// Four item rows plus five paddings: with a 10px padding and a 60px item height this
			// gives 5*10 + 4*60 = 290px.
			int height = 5 * getContext().getResources().getDimensionPixelSize(
					R.dimen.grid_padding) + 4 * getContext().getResources().getDimensionPixelSize(
							R.dimen.item_height);
			android.view.ViewGroup.LayoutParams layoutparams1 = gridView
					.getLayoutParams();
			layoutparams1.height = height;
			gridView.setLayoutParams(layoutparams1);
		}
		WindowManager.LayoutParams layoutparams2 = getWindow().getAttributes();
		layoutparams2.gravity = Gravity.BOTTOM;
		layoutparams2.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
		layoutparams2.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(layoutparams2);
		getWindow().setWindowAnimations(R.style.ListDialogAnimation);
		getWindow().setBackgroundDrawable(
				new ColorDrawable(getContext().getResources().getColor(
						R.color.dialog_mask)));
		// Posted rather than run now, so it executes after this pass, when the grid can have a
		// selected child view to mark.
		gridView.post(new SelectInitRunnable(this));
	}
}
