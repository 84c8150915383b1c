/*
 * Shows upcoming courses in a slide view wrapped by a loading-state view. The course data lives in
 * a struct shared through StructCache, so refreshState maps whatever state it already has to the
 * loading, empty, error or data view, and starts a request while the struct is still lazy. Result
 * and retry callbacks from the small listener classes route back into refreshState, so the view
 * follows each change of the struct.
 */
package tv.galsania.edu.art.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.base.OnResultListener;
import tv.galsania.edu.art.struct.impl.StructForcast;
import tv.galsania.edu.art.util.StructCache;
import tv.galsania.edu.art.widget.AnimSlide;
import tv.galsania.edu.art.widget.CourseErrorView;
import tv.galsania.edu.art.widget.ItemSelectListener;
import loadingstate.StateListener;
import z.hol.loadingstate.view.SimpleViewWithLoadingState;

/**
 * Fragment for 课程预告
 */
public final class ForecastFragment extends BaseFragment {
	/**
	 * Shared from the cache, so it can already hold data or be fetching when a new view is made.
	 */
	StructForcast forecastStruct = StructCache.getInstance()
			.getStructForcast();

	private SimpleViewWithLoadingState loadingState;
	private AnimSlide slideView;

	private StateListener reloadListener = new ForecastReloadListener(this);

	private OnResultListener resultListener = new ForecastResultListener(this);

	private ItemSelectListener itemSelectListener = new ForecastItemListener(this);

	void refreshState(String errorText) {
		// A lazy struct has not been requested yet: the data view is hidden and a request started,
		// and its result comes back through resultListener.
		if (forecastStruct.isLazy()) {
			loadingState.showLoading();
			loadingState.getDataView().setVisibility(View.INVISIBLE);
			forecastStruct.request();
		} else if (forecastStruct.isEmpty()) {
			loadingState.showEmpty();
		} else if (forecastStruct.isError()) {
			loadingState.setErrorText(errorText != null ? errorText : getString(R.string.error_network_data));
			loadingState.showError();
		} else if (forecastStruct.isNew()) {
			loadingState.showData();
			// A new result with no courses still shows the empty view, the same as the struct's
			// own empty state.
			if (forecastStruct.mBean.courses.size() == 0) {
				loadingState.showEmpty();
			} else {
				loadingState.getDataView().setVisibility(View.VISIBLE);
				slideView.setData(forecastStruct);
			}
		} else if (forecastStruct.isFetching()) {
			loadingState.showLoading();
		}
	}

	public final boolean handleBackPress() {
		boolean handled = false;
		if (slideView.isExpanded()) {
			// Clicking the slide view on itself is what collapses it; back is consumed only when
			// it was expanded.
			slideView.onClick(slideView);
			handled = true;
		}
		return handled;
	}

	@Override
	public final View createView(LayoutInflater inflater,
			ViewGroup container) {
		View view = inflater.inflate(R.layout.fragment_forecast, container,
				false);
		loadingState = (SimpleViewWithLoadingState) view
				.findViewById(R.id.stateView);
		slideView = (AnimSlide) view.findViewById(R.id.picSlideView);
		slideView.setOnItemSelectListener(itemSelectListener);

		loadingState.setLoadingView(R.layout.animation_for_dancer_small);
		loadingState.setEmptyView(R.layout.viewstub_empty);
		CourseErrorView cev = new CourseErrorView(getActivity());
		loadingState.setErrorView(cev);
		loadingState.setReloadingListener(reloadListener);
		// The listener is registered before the first refresh, and onDestroyView() removes it.
		forecastStruct.addOnResultListener(resultListener);
		refreshState(null);
		return view;
	}

	@Override
	public final void onDestroyView() {
		// Removed before the view goes, since the shared struct outlives this fragment's views.
		forecastStruct.removeOnResultListener(resultListener);
		super.onDestroyView();
	}

}
