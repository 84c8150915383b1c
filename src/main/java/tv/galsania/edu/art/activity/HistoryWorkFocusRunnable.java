/*
 * Requests focus for the history activity's grid pager when it runs, at whatever point it is
 * posted or called.
 */
package tv.galsania.edu.art.activity;

final class HistoryWorkFocusRunnable implements Runnable {
    final PersonalHistoryWorkActivity activity;

    HistoryWorkFocusRunnable(PersonalHistoryWorkActivity personalHistoryWorkActivity) {
        activity = personalHistoryWorkActivity;
    }

    @Override
    public final void run() {
        activity.gridPager.requestFocus();
    }
}
