package tv.galsania.edu.art.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Locale;

/**
 * The birthday picked in the examinee form, shown as yyyy-MM-dd (the form's format).
 */
final class BirthDatePickerListener implements DatePickerDialog.OnDateSetListener {
	private final SetStudentActivity activity;

	BirthDatePickerListener(SetStudentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
		activity.mBirth.setText(String.format(Locale.getDefault(), "%04d-%02d-%02d", year, month + 1, dayOfMonth));
	}
}
