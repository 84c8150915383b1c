/*
 * Posted task that moves focus to the course detail focus container, then calls
 * CourseDetailActivity.markScrolled.
 */
package tv.galsania.edu.art.activity;

final class FocusRunnable2 implements Runnable {
    final CourseDetailActivity activity;

    FocusRunnable2(CourseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.focusContainer.requestFocus();
        CourseDetailActivity.markScrolled(this.activity);
    }
}
