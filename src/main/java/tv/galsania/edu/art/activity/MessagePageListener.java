package tv.galsania.edu.art.activity;

/**
 * Keeps the message page indicator updated on page change.
 */
final class MessagePageListener implements android.support.v4.view.bl {
    final PersonalMessageActivity activity;

    MessagePageListener(PersonalMessageActivity personalMessageActivity) {
        activity = personalMessageActivity;
    }

    @Override
    public final void a(int i) {
        activity.fetchAndUpdate();
    }
}
