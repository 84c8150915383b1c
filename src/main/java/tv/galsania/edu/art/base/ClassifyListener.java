/*
 * Reacts to the category selector in a WorkListFragment. Showing a category's types swaps a cached
 * TypeListFragment into the type frame and hides the work grid. Choosing a category instead
 * filters the grid by that category's parent type id. It writes straight into the fragment's
 * package-visible views and fields, including the saved header that the fragment's back handling
 * restores.
 */
package tv.galsania.edu.art.base;

import android.os.Bundle;
import android.view.View;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.analytics.EventTracker;
import tv.galsania.edu.art.widget.OnChooseListener;

final class ClassifyListener implements OnChooseListener {
    final WorkListFragment f;

    ClassifyListener(WorkListFragment fragment) {
        f = fragment;
    }

    @Override
    public final void onShowTypes(int type, String category) {
        // Show type, init fragments
        if (f.typeFragments[type] == null) {
            f.typeFragments[type] = new TypeListFragment();
            f.typeFragments[type].setClickListener(f.typeClickListener);
            Bundle args = new Bundle();
            args.putInt("layout", WorkListFragment.layoutForType(type));
            f.typeFragments[type].setArguments(args);
        }
        // Popping first removes any type list already on the child back stack, so at most one is
        // shown and a single back press returns to the grid.
        f.getChildFragmentManager().popBackStackImmediate();
        f.getChildFragmentManager().beginTransaction().add(R.id.typeFrame, f.typeFragments[type]).addToBackStack(null).commit();

        // adjust title and labels
        if (f.savedSubtitle == null) {
            f.savedSubtitle = f.subtitleView.getText().toString();
            f.savedTitle = f.titleView.getText().toString();
        }
        f.titleView.setText(category);
        f.subtitleView.setText(R.string.choose_type);
        f.subtitleView.setVisibility(View.VISIBLE);

        // Hide grid view
        f.workLoadingState.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onChooseCategory(int type, String category) {
        f.subtitleView.setVisibility(type == -1 ? View.INVISIBLE : View.VISIBLE);
        f.titleView.setText(category);
        f.subtitleView.setText(f.getString(R.string.category_all));
        f.getChildFragmentManager().popBackStackImmediate();

        // A type of -1 selects all works and maps to work type 0, which is also why the subtitle
        // is hidden above; any other type is resolved by category name.
        int newType = 0;
        if (type != -1) {
            newType = f.typeStruct.findParentTypeId(category);
        }

        f.setWorkType(newType);
        EventTracker.trackFilterCourse(f.getActivity(), newType, category);
        // Clearing the saved header marks that there is nothing to restore on the next back press.
        f.savedSubtitle = null;
        f.savedTitle = null;
        f.workLoadingState.setVisibility(View.VISIBLE);
        f.classifyView.setExpanded(false);
        if (f.gridView.getChildCount() > 0) {
            View firstItem = f.gridView.getChildAt(0);
            firstItem.requestFocus();
        }
    }
}
