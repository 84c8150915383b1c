package tv.galsania.edu.art.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import tv.galsania.edu.art.R;

/**
 * Error view for a loading state: the message (android.R.id.text1) and a retry button
 * (android.R.id.button1).
 */
public class CourseErrorView extends LinearLayout {
	public CourseErrorView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.view_course_error, this, true);
	}
}
