package tv.galsania.edu.art.util;

import android.content.Context;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.widget.CourseErrorView;

import z.hol.loadingstate.view.SimpleViewWithLoadingState;

public final class LoadingStateHelper
{

	/**
	 * Binds the shared loading and empty layouts and a new error view, so every screen shows the
	 * same state views.
	 */
	public static void setupLoadingStates(SimpleViewWithLoadingState simpleViewWithLoadingState, Context context)
	{
		simpleViewWithLoadingState.setLoadingView(R.layout.loading_stat_view_loading);
		simpleViewWithLoadingState.setEmptyView(R.layout.loading_stat_view_empty);
		simpleViewWithLoadingState.setErrorView(new CourseErrorView(context));
	}
}
