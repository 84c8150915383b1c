package tv.galsania.edu.art.activity;

import tv.galsania.edu.art.player.MorePopup;

/**
 * An exercise picked from the older course screen's list opens, with the others after it.
 */
final class ExercisePopupListener implements MorePopup.OnSelectListener {
	private final CourseActivity activity;

	ExercisePopupListener(CourseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelect(int index) {
		activity.showExercise(index, false);
	}
}
