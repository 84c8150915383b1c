/*
 * Reads the course info held by the SubscribePlayerActivity it was built with and writes it into
 * that activity's views. The title, teacher name and teacher photo views may be absent and are
 * skipped when null, while the price view and pay button are always set.
 */
package tv.galsania.edu.art.activity;

import android.view.View;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.impl.StructCourse;
import tv.galsania.edu.art.util.ImageLoader;

/**
 * Shows the loaded course beside its player: title and teacher (where the screen has them), the
 * price and whether it is paid for.
 */
final class ShowDetailRunnable implements Runnable {
	private final SubscribePlayerActivity activity;

	ShowDetailRunnable(SubscribePlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Returns without touching any view unless the course exists and isNew() reports true.
		if (activity.course == null || !activity.course.isNew()) {
			return;
		}
		StructCourse.StructBean.DataBean.InfoBean info = activity.course.mBean.data.info;
		if (activity.titleView != null) {
			activity.titleView.setText(info.name);
		}
		if (activity.teacherNameView != null) {
			activity.teacherNameView.setText(info.teacher_name);
		}
		if (activity.teacherPhoto != null) {
			ImageLoader.loadImage(activity, activity.teacherPhoto, info.teacher_photo, R.drawable.ic_default_avatar, R.drawable.ic_default_avatar);
		}
		activity.priceView.setText(activity.getString(R.string.price_unit) + " " + info.price);
		// A has_pay of 0 leaves the button enabled with the pay label, and 1 disables it with the
		// paid label. Any other value, e.g. 2, disables it but keeps the pay label.
		activity.payButton.setEnabled(info.has_pay == 0);
		activity.payButton.setText(info.has_pay == 1 ? R.string.subscribe_paid : R.string.subscribe_pay);
		activity.payButton.setVisibility(View.VISIBLE);
	}
}
