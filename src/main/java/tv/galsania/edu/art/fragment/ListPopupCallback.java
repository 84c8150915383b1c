package tv.galsania.edu.art.fragment;

import android.view.View;

import java.text.DecimalFormat;

import tv.galsania.edu.art.dialog.CourseListPopup;
import tv.galsania.edu.art.struct.impl.StructGetschedule;

/**
 * A lesson taken out of the cart: the cart's count and sum follow; an empty cart closes its list
 * and gives back the way in.
 */
final class ListPopupCallback implements CourseListPopup.Callback {
	private final DetailsCourseFragment fragment;

	ListPopupCallback(DetailsCourseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRemove(StructGetschedule.ListBean lesson) {
		fragment.mSelectedCsids.remove(lesson.csid);
		fragment.mSelectedLessons.remove(lesson);
		double sum = 0;
		for (StructGetschedule.ListBean bean : fragment.mSelectedLessons) {
			sum += Double.parseDouble(bean.realprice);
		}
		fragment.number.setText("" + fragment.mSelectedCsids.size());
		fragment.pice.setText("\uffe5" + new DecimalFormat("#.##").format(sum));
		if (fragment.mSelectedCsids.isEmpty()) {
			fragment.mListPopup.dismiss();
			fragment.layoutBuy.setVisibility(View.GONE);
			if (fragment.isJoined()) {
				fragment.gointo.setVisibility(View.VISIBLE);
			}
		}
	}
}
