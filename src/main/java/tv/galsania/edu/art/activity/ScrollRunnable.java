/*
 * Posted work that moves the pager to the radio group's checked button.
 */
package tv.galsania.edu.art.activity;

/**
 * Scrolls the personal screen's pages to the checked tab's page.
 */
final class ScrollRunnable implements Runnable {
	private final PersonalActivity activity;

	ScrollRunnable(PersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// With nothing checked the id is -1, no child matches, and index comes out -1.
		int index = activity.radioGroup.indexOfChild(activity.radioGroup.findViewById(activity.radioGroup.getCheckedRadioButtonId()));
		// The pager moves only for a valid index that differs from its current page.
		if (index >= 0 && activity.pager.getCurrentItem() != index) {
			activity.pager.setCurrentItem(index);
		}
	}
}
