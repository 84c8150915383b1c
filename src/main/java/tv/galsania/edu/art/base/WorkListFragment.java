/*
 * Builds the filtered work screen: a category selector, a frame for per-category type lists shown
 * as child fragments, and a paged grid of works under a slide. Types load first through the shared
 * type struct; once it holds new data, refreshTypeState calls refreshWorkState, which loads works
 * for the current type and pages them through WorkGridAdapter. The helper listener classes in this
 * package hold this fragment and change its package-visible views, fields and saved header
 * directly. After each result, retry or choice, state is re-read through the two refresh methods.
 */
package tv.galsania.edu.art.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.base.OnResultListener;
import tv.galsania.edu.art.struct.impl.StructType;
import tv.galsania.edu.art.struct.impl.StructWorkList;
import tv.galsania.edu.art.util.StructCache;
import tv.galsania.edu.art.widget.AnimGridView;
import tv.galsania.edu.art.widget.ChooseClassifyParentView;
import tv.galsania.edu.art.widget.CourseErrorView;
import tv.galsania.edu.art.widget.FocusSlideLayout;
import tv.galsania.edu.art.widget.FocusSwift;
import tv.galsania.edu.art.widget.OnChooseListener;
import tv.galsania.edu.art.widget.PageListener;
import loadingstate.StateListener;
import z.hol.loadingstate.view.SimpleViewWithLoadingState;

/**
 * Top level fragment contains slide show, worklist, worktype selector.
 */
public final class WorkListFragment extends BaseFragment {
	TextView titleView;
	TextView subtitleView;
	private TextView typeCountView;

	ChooseClassifyParentView classifyView;

    private FocusSwift focusSwift;
	private SimpleViewWithLoadingState typeLoadingState;
	/**
	 * One cached type list per category index 0 to 4, filled on demand by ClassifyListener; the
	 * indexes match the cases of layoutForType.
	 */
	TypeListFragment typeFragments[] = new TypeListFragment[5];

	TextView pageIndexView;
	private TextView pageCountView;
	AnimGridView gridView;
    FocusSlideLayout slideLayout;
	SimpleViewWithLoadingState workLoadingState;

	/**
	 * Shared from the cache, so it may already be loaded, whereas the work list is new for each
	 * fragment instance.
	 */
	StructType typeStruct = StructCache.getInstance().getStructType();
	StructWorkList workList = new StructWorkList();
	WorkGridAdapter workAdapter;

	/**
	 * Header text from before a type list was shown, restored by handleBackPress; null means
	 * nothing is saved.
	 */
	String savedTitle, savedSubtitle;

    private StateListener typeRetryListener = new WorkTypeRetryListener(this);

	private StateListener workRetryListener = new WorkRetryListener(this);

	private OnResultListener typeResultListener = new TypeResultListener(this);

	View.OnClickListener typeClickListener = new TypeClickListener(this);

	private OnChooseListener classifyListener = new ClassifyListener(this);

	private OnResultListener workResultListener = new WorkResultListener(this);

	private PageListener workPageListener = new WorkPageListener(this);

	Runnable hideSlideRunnable = new HideSlideRunnable(this);

	final void updatePageIndicator() {
		int currentPage = workAdapter.getPage();
		int totalCount = workList.getTotalCount();
		int pageSize = workAdapter.getPageSize();
		// Ceiling division of the total by the page size, e.g. 25 works in pages of 8 give 3 + 1 =
		// 4 pages.
		int pageCount = totalCount / pageSize
				+ (totalCount % pageSize == 0 ? 0 : 1);
		// With no works the index becomes -1, so the indicator reads 0 of 0 instead of 1 of 0.
		if (pageCount == 0) {
			currentPage = -1;
		}
		pageIndexView.setText(String.valueOf(currentPage + 1));
		pageCountView.setText(String.valueOf(pageCount));
	}

	void refreshTypeState(String errorText) {
		// Lazy means not yet requested, so a request starts and the loading view shows until
		// TypeResultListener calls back.
		if (typeStruct.isLazy()) {
			typeStruct.request();
			typeLoadingState.showLoading();
		} else if (typeStruct.isEmpty()) {
			typeLoadingState.showEmpty();
		} else if (typeStruct.isError()) {
			if (errorText != null) {
				typeLoadingState.setErrorText(errorText);
			} else {
				typeLoadingState.setErrorText(getString(R.string.error_network_data));
			}
			typeLoadingState.showError();
		} else if (typeStruct.isNew()) {
			// Works load only after the types, as this branch is where the type path hands over to
			// refreshWorkState.
			typeLoadingState.showData();
			typeLoadingState.getDataView().setVisibility(View.VISIBLE);
			refreshWorkState(null);
		} else if (typeStruct.isFetching()) {
			typeLoadingState.showLoading();
		}
	}

	void refreshWorkState(String errorText) {
		if (workList.isLazy()) {
			workLoadingState.showLoading();
			workLoadingState.getDataView().setVisibility(View.INVISIBLE);
			workList.request();
			// The page resets along with the new request, so a changed type starts from its first
			// page.
			workAdapter.resetPage();
		} else if (workList.isEmpty()) {
			workLoadingState.showEmpty();
		} else if (workList.isError()) {
			// A failed later page keeps the works already shown in the grid.
			if (workList.currentPage() == 0) {// Only for the first page
				if (errorText == null) {
					workLoadingState.setErrorText(getString(R.string.error_network_data));
				} else {
					workLoadingState.setErrorText(errorText);
				}
				workLoadingState.showError();
			}
		} else if (workList.isNew()) {
			workLoadingState.showData();
			workAdapter.notifyDataSetChanged();
			workLoadingState.getDataView().setVisibility(View.VISIBLE);
			updatePageIndicator();
			// Loads ahead once the shown page is within three pages of the last loaded one, the
			// same rule as WorkGridAdapter.onPageChanged.
			if (workAdapter.getPage() + 3 >= workAdapter.getPageCount()) {
				workList.request();
			}
		} else if (workList.isFetching()) {
			workLoadingState.showLoading();
		}
	}

	/**
	 * Maps a category index to its type-list layout; an index outside 0 to 4 gives 0.
	 */
	static int layoutForType(int index) {
		int layoutId = 0;
		switch (index) {
		case 0:
			layoutId = R.layout.fragment_worktype_intelligence;
			break;
		case 1:
			layoutId = R.layout.fragment_worktype_music;
			break;
		case 2:
			layoutId = R.layout.fragment_worktype_art;
			break;
		case 3:
			layoutId = R.layout.fragment_worktype_dance;
			break;
		case 4:
			layoutId = R.layout.fragment_worktype_lang;
			break;
		}
		return layoutId;
	}

	public final boolean handleBackPress() {
		boolean handled = false;
		// One press can both collapse the selector and close the type list, and it returns true if
		// either happened.
		if (classifyView.isExpanded()) {
			classifyView.setExpanded(false);
			// Focus moves to whatever lies to the right of the collapsed selector.
			View next = classifyView.focusSearch(View.FOCUS_RIGHT);
			if (next != null) {
				next.requestFocus();
			}
			handled = true;
		}
		// A popped type list means the grid comes back, with the header that ClassifyListener
		// saved.
		if (getChildFragmentManager().popBackStackImmediate()) {
			workLoadingState.setVisibility(View.VISIBLE);
			if (gridView.getChildCount() > 0) {
				View firstItem = gridView.getChildAt(0);
				firstItem.requestFocus();
			}
			subtitleView.setText(savedSubtitle);
			titleView.setText(savedTitle);
			savedSubtitle = null;
			savedTitle = null;
			int currentId = workList.getType();
			// Type 0 is the all-works filter, which shows no subtitle.
			subtitleView.setVisibility((currentId == 0 ? View.INVISIBLE : View.VISIBLE));
			handled = true;
		}
		return handled;
	}

	@Override
	public final View createView(LayoutInflater inflater, ViewGroup container) {
		View content = inflater.inflate(R.layout.fragment_worklist, container,
				false);

		classifyView = (ChooseClassifyParentView) content
				.findViewById(R.id.classifyView);
		classifyView.setOnChooseListener(classifyListener);
		titleView = (TextView) content.findViewById(R.id.pictureTitle);
		subtitleView = (TextView) content.findViewById(R.id.pictureSubtitle);
		typeCountView = (TextView) content.findViewById(R.id.typeCountView);
		focusSwift = (FocusSwift) content.findViewById(R.id.focusView);
		typeLoadingState = (SimpleViewWithLoadingState) content
				.findViewById(R.id.stateView);

		// grab over the top 'tag'
        View top = classifyView.findViewById(R.id.tag);
		// The focus highlight is pointed at the selector's top tag view.
		focusSwift.setTarget(top);

		pageIndexView = (TextView) content.findViewById(R.id.pageIndexView);
		pageCountView = (TextView) content.findViewById(R.id.pageCountView);
		workLoadingState = (SimpleViewWithLoadingState) content
				.findViewById(R.id.workStateView);
		gridView = (AnimGridView) content.findViewById(R.id.grid);
		slideLayout = (FocusSlideLayout) content.findViewById(R.id.slideLayout);

		workAdapter = new WorkGridAdapter(this);
		gridView.setAdapter(workAdapter);

		gridView.setOnPageChangeListener(workPageListener);

		// The indicator reads 0 of 0 until the first works arrive and updatePageIndicator runs.
		pageCountView.setText("0");
		pageIndexView.setText("0");

		titleView.setText(getString(R.string.category_all));
		subtitleView.setVisibility(View.INVISIBLE);
		typeCountView.setText(R.string.course_total);

		typeLoadingState.setLoadingView(R.layout.animation_for_dancer_small);
		typeLoadingState.setEmptyView(R.layout.viewstub_empty);
		CourseErrorView cev = new CourseErrorView(getActivity());
		typeLoadingState.setErrorView(cev);
		typeLoadingState.setReloadingListener(typeRetryListener);

		workLoadingState.setLoadingView(R.layout.animation_for_dancer_small);
		workLoadingState.setEmptyView(R.layout.viewstub_empty);
		cev = new CourseErrorView(getActivity());
		workLoadingState.setErrorView(cev);
		workLoadingState.setReloadingListener(workRetryListener);

		// Listeners are registered before the first refresh so that a result arriving at once is
		// not missed, and they are removed again in onDestroyView().
		typeStruct.addOnResultListener(typeResultListener);
		workList.addOnResultListener(workResultListener);
		// Starts the chain: types first, then works once the types are new.
		refreshTypeState(null);
		return content;
	}

	/**
	 * Changes the filter and lets refreshWorkState decide from the list's state whether to
	 * request; the adapter is notified either way so the grid redraws.
	 */
	public final void setWorkType(int id) {
		workList.setType(id);
		refreshWorkState(null);
		workAdapter.notifyDataSetChanged();
	}

	@Override
	public final void onDestroyView() {
		// Drops a pending slide hide so it cannot run after the view is gone. It also unregisters
		// both result listeners, since the type struct is shared and outlives this view.
		slideLayout.removeCallbacks(hideSlideRunnable);
		typeStruct.removeOnResultListener(typeResultListener);
		workList.removeOnResultListener(workResultListener);
		super.onDestroyView();
	}
}
