/*
 * Inflates slide_item into this frame and keeps its six child views. setBackgrounds colours the
 * card and its overlay, bindCourse fills the views from one course, and setExpanded shows or hides
 * the introduction. Calling bindCourse again rebinds the same card to another course.
 */
package tv.galsania.edu.art.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.impl.StructForcast;
import tv.galsania.edu.art.util.ImageLoaderUtil;

/**
 * One forecast card of AnimSlide: picture, name, teacher and time on a coloured card; expanded, it
 * also shows the course and teacher introductions.
 */
public class SlideItemView extends FrameLayout {
	private final ImageView pictureView;
	private final TextView nameView;
	private final TextView teacherView;
	private final TextView timeView;
	private final View overlayView;
	private final TextView introView;

	public SlideItemView(Context context) {
		super(context);
		// attachToRoot is true, so the layout's views become children of this FrameLayout and the
		// lookups below find them.
		LayoutInflater.from(context).inflate(R.layout.slide_item, this, true);
		pictureView = (ImageView) findViewById(R.id.pictureView);
		nameView = (TextView) findViewById(R.id.nameView);
		teacherView = (TextView) findViewById(R.id.teacherView);
		// The time is written into the view whose id is dateView.
		timeView = (TextView) findViewById(R.id.dateView);
		overlayView = findViewById(R.id.overlayView);
		introView = (TextView) findViewById(R.id.intro);
	}

	public void setBackgrounds(Drawable background, Drawable overlay) {
		setBackgroundDrawable(background);
		overlayView.setBackgroundDrawable(overlay);
	}

	public void bindCourse(StructForcast.StructBean.CourseBean course) {
		ImageLoaderUtil.displayImage(pictureView, course.cf_picture, 0);
		nameView.setText(course.cf_name);
		teacherView.setText(course.cf_teacher);
		timeView.setText(course.cf_time);
		// The course introduction and the teacher introduction share one TextView, split by a line
		// break. A null field shows as the text "null" because of string concatenation.
		introView.setText(course.cf_intro + "\n" + course.cf_teacher_intro);
	}

	public void setExpanded(boolean expanded) {
		// GONE rather than INVISIBLE, so a collapsed card leaves no empty space where the
		// introduction was.
		introView.setVisibility(expanded ? VISIBLE : GONE);
	}
}
