/*
 * Resets the fragment's recent-course request, then refreshes the panel, which requests it again
 * if left lazy.
 */
package tv.galsania.edu.art.base;

final class RecentReloader implements Runnable {
    final PersonalFragment fragment;

    RecentReloader(PersonalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.recentCourses.reset();
        fragment.refreshRecentCourse();
    }
}
