package tv.galsania.edu.art.util;

import android.content.Context;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.widget.CourseErrorView;

import z.hol.loadingstate.view.SimpleViewWithLoadingState;

/**
 * Gives a SimpleViewWithLoadingState the app's shared loading and empty layouts and a
 * CourseErrorView built from the context, so screens show the same loading, empty and error
 * states.
 */
public final class LoadingStateHelper
{

	public static void setupLoadingStates(SimpleViewWithLoadingState simpleViewWithLoadingState, Context context)
	{
		simpleViewWithLoadingState.setLoadingView(R.layout.loading_view);
		simpleViewWithLoadingState.setEmptyView(R.layout.empty_view);
		simpleViewWithLoadingState.setErrorView(new CourseErrorView(context));
	}
}
