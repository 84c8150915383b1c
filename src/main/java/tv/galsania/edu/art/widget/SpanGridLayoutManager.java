package tv.galsania.edu.art.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * The grid of the enrolment, certificate and lecture screens: spanCount columns (or rows, across
 * the orientation), its height following its rows where the list wraps its content.
 */
public class SpanGridLayoutManager extends GridLayoutManager {

	public SpanGridLayoutManager(Context context, int spanCount) {
		super(context, spanCount);
	}

	public SpanGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
		super(context, spanCount, orientation, reverseLayout);
	}
}
