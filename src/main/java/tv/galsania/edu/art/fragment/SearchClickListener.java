package tv.galsania.edu.art.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The course library's search button, bound by its binder.
 */
final class SearchClickListener extends DebouncingOnClickListener {
	private final TabCourseNew target;

	SearchClickListener(Object binder, TabCourseNew target) {
		this.target = target;
	}

	@Override
	public void doClick(View v) {
		target.onClickSearch();
	}
}
