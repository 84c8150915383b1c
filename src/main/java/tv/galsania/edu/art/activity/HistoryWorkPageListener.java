/*
 * Calls fetchAndUpdate on the work-history activity whenever the grid pager selects a page,
 * whatever the page index.
 */
package tv.galsania.edu.art.activity;

final class HistoryWorkPageListener extends android.support.v4.view.ViewPager.SimpleOnPageChangeListener {
    final PersonalHistoryWorkActivity activity;

    HistoryWorkPageListener(PersonalHistoryWorkActivity personalHistoryWorkActivity) {
        activity = personalHistoryWorkActivity;
    }

    @Override
    public final void onPageSelected(int i) {
        activity.fetchAndUpdate();
    }
}
