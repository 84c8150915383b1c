package tv.galsania.edu.art.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The lecture enrolment's OK button, bound by its binder: goes on to the order and its payment.
 */
final class OkClickListener extends DebouncingOnClickListener {
	private final MasterLectureEnrollActivity target;

	OkClickListener(Object binder, MasterLectureEnrollActivity target) {
		this.target = target;
	}

	@Override
	public void doClick(View v) {
		target.onClickOk();
	}
}
