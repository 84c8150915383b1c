package tv.galsania.edu.art.activity;

/**
 * Keeps the page indicator in step with pager page changes.
 */
final class HistoryWorkPageListener implements android.support.v4.view.bl {
    final PersonalHistoryWorkActivity activity;

    HistoryWorkPageListener(PersonalHistoryWorkActivity personalHistoryWorkActivity) {
        activity = personalHistoryWorkActivity;
    }

    @Override
    public final void a(int i) {
        activity.fetchAndUpdate();
    }
}
