/*
 * Calls fetchAndUpdate on the message activity whenever the pager selects a page, whatever the
 * page index.
 */
package tv.galsania.edu.art.activity;

final class MessagePageListener extends android.support.v4.view.ViewPager.SimpleOnPageChangeListener {
    final PersonalMessageActivity activity;

    MessagePageListener(PersonalMessageActivity personalMessageActivity) {
        activity = personalMessageActivity;
    }

    @Override
    public final void onPageSelected(int i) {
        activity.fetchAndUpdate();
    }
}
