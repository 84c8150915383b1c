package tv.galsania.edu.art.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Locale;

/**
 * The birthday picked on the profile screen, written as yyyy-MM-dd (the form the screen reads back).
 */
final class DateSetHandler implements DatePickerDialog.OnDateSetListener {
	final ProfileActivity activity;

	DateSetHandler(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		activity.mBirth.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day));
	}
}
