/*
 * One listener is made per category. A pick at position reads that entry of category.list and
 * records the position in selectedChild. It then gives livingList the category's type and the
 * value as strings, restyles the filter text, and reloads the list.
 */
package tv.galsania.edu.art.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.dialog.FilterDialog;
import tv.galsania.edu.art.struct.impl.StructLivingSearch;

/**
 * A filter value picked: the category's courses with that value are listed, and the filter bar
 * names it in orange.
 */
final class FilterSelectListener implements FilterDialog.OnSelectListener {
	private final LivingFilterActivity activity;
	private final StructLivingSearch.StructBean.ItemBean category;

	FilterSelectListener(LivingFilterActivity activity, StructLivingSearch.StructBean.ItemBean category) {
		this.activity = activity;
		this.category = category;
	}

	@Override
	public void onSelect(int position) {
		StructLivingSearch.StructBean.ListBean value = category.list.get(position);
		activity.selectedChild = position;
		// Concatenating with "" turns both numbers into strings, for example type 2 and value 5
		// become "2" and "5".
		activity.livingList.setInfo(category.type + "", value.value + "");
		activity.filterText.setTextColor(Color.parseColor("#FABD73"));
		activity.filterText.setText(value.name);
		Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_filter_orange);
		// setCompoundDrawables uses the drawable's own bounds, so without this line the icon would
		// have zero size and not show.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		activity.filterText.setCompoundDrawables(null, null, drawable, null);
		activity.refreshList();
	}
}
