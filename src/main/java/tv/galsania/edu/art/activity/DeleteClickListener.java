package tv.galsania.edu.art.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The lecture settings' delete button, bound by its binder.
 */
final class DeleteClickListener extends DebouncingOnClickListener {
	private final MasterLectureSetActivity target;

	DeleteClickListener(Object binder, MasterLectureSetActivity target) {
		this.target = target;
	}

	@Override
	public void doClick(View v) {
		target.onClickDelete(v);
	}
}
