/*
 * Switching tabs records the category, resets selectedChild to 0, and filters by the category's
 * first value. It also puts the filter bar back to its gray label and icon, then reloads. Unselect
 * and reselect do nothing, so tapping the current tab again does not reload.
 */
package tv.galsania.edu.art.activity;

import android.support.design.widget.TabLayout;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.impl.StructLivingSearch;

/**
 * Another category's tab lists that category's courses, filtered by its first value (the filter
 * bar back to its plain label).
 */
final class FilterTabSelectedListener implements TabLayout.OnTabSelectedListener {
	private final LivingFilterActivity activity;

	FilterTabSelectedListener(LivingFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		activity.selectedCategory = tab.getPosition();
		activity.selectedChild = 0;
		StructLivingSearch.StructBean.ItemBean category = activity.livingSearch.mBean.datas.get(tab.getPosition());
		// A category with no values still loads: its type is sent with value 0.
		int value = category.list.isEmpty() ? 0 : category.list.get(0).value;
		activity.livingList.setInfo(category.type + "", value + "");
		activity.filterText.setText(R.string.living_filter);
		activity.filterText.setTextColor(activity.getResources().getColor(R.color.text_gray));
		// Unlike FilterSelectListener, the intrinsic-bounds call sets the icon size itself.
		activity.filterText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_filter, 0);
		activity.refreshList();
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {
	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {
	}
}
