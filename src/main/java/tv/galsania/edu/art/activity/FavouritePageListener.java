package tv.galsania.edu.art.activity;

/**
 * Keeps the page indicator in step with pager page changes.
 */
final class FavouritePageListener implements android.support.v4.view.bl {
    final PersonalFavouriteActivity activity;

    FavouritePageListener(PersonalFavouriteActivity personalFavouriteActivity) {
        activity = personalFavouriteActivity;
    }

    @Override
    public final void a(int i) {
        activity.fetchAndUpdate();
    }
}
